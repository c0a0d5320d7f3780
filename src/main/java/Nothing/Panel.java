package Nothing;

import javax.microedition.lcdui.Graphics;

/** The mark a menu entry shows beside its label; kind 4 offers an item to a player. */
public final class Panel {
    public final byte kind;

    public Panel(byte kind) {
        this.kind = kind;
    }

    public final void draw(Graphics g, int x, int y) {
        // A 10 by 10 mark one pixel down; green for kind 4, blue for the rest.
        Widgets.fillBox(x, y + 1, 10, 10, this.kind == 4 ? 0x40a040 : 0x4060c0, g);
    }
}
