/*
 * Wraps a platform Font with one colour, setting both on the Graphics before each draw; width and
 * height come straight from the Font.
 */
package Nothing;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A phone font in one colour. Align 0 left, 1 right, 2 centre. */
public final class GameFont {
    public final Font font;
    public final int colour;

    public GameFont(Font font, int colour) {
        this.font = font;
        this.colour = colour;
    }

    public final void drawString(Graphics g, String s, int x, int y, int align) {
        g.setFont(this.font);
        g.setColor(this.colour);
        // Anchors at the top edge; align 0 gives LEFT, 1 RIGHT, and anything else HCENTER.
        g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final int getWidth(String s) {
        return this.font.stringWidth(s);
    }

    public final int getHeight() {
        return this.font.getHeight();
    }
}
