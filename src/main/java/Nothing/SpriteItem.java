/*
 * Menu button that paints one frame of the shared icon sprite sheet, chosen by the stored index,
 * one pixel right of and below its origin.
 */
package Nothing;

import javax.microedition.lcdui.Graphics;

final class SpriteItem extends MenuButton {
    private final int spriteIndex;

    SpriteItem(final String info, final Task action, final int spriteIndex) {
        super(info, action);
        this.spriteIndex = spriteIndex;
    }
    
    @Override
	public final void paint(final Graphics graphics, final int x, final int y) {
        GameState.iconSprites.drawFrame(this.spriteIndex, x + 1, y + 1, 0, 3, graphics);
    }
}
