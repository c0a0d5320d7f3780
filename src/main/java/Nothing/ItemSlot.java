package Nothing;

import javax.microedition.lcdui.Graphics;

/**
 * A card: type is rank * 4 + suit, -1 its back. It slides from x, y to targetX, targetY;
 * visible holds it face down until it arrives.
 */
public final class ItemSlot {
    public byte type;
    public boolean selected;
    public boolean visible = true;
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    /** The step per frame toward the target, set when the target is laid out. */
    public int moveResult;
    private boolean moving;

    public ItemSlot(byte type) {
        this.type = type;
    }

    public ItemSlot(byte type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }

    /** Moves one step: 1 while moving, -1 on the frame it arrives, 0 at rest. */
    public final int getState() {
        // Arrival is checked before moving, so -1 is returned once, on the frame after the last
        // step.
        if (this.x == this.targetX && this.y == this.targetY) {
            if (this.moving) {
                this.moving = false;
                return -1;
            }
            return 0;
        }
        // The step is at least moveResult, e.g. 40 pixels away gives 11 unless moveResult is
        // larger.
        int step = Math.max(this.moveResult, MathUtil.moveToward(this.x, this.y, this.targetX, this.targetY));
        this.x = approach(this.x, this.targetX, step);
        this.y = approach(this.y, this.targetY, step);
        this.moving = true;
        return 1;
    }

    private static int approach(int from, int to, int step) {
        // The result is clamped to the target, so a large step never overshoots.
        return from < to ? Math.min(from + step, to) : Math.max(from - step, to);
    }

    public final void draw(Graphics g) {
        ItemRenderer.drawCard(g, this, ItemRenderer.width(), ItemRenderer.height());
    }
}
