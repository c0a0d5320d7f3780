package Nothing;

import javax.microedition.lcdui.Graphics;

/** Boxes and the small icons of the interface. */
public final class Widgets {
    /**
     * Loaded when Widgets is first used, from whatever archive is loaded then; without an icons
     * image it is one blank frame.
     */
    public static SpriteSheet icons = SpriteSheet.load("icons", 16, 16);

    /** A filled box with a dark border. */
    public static void fillBox(int x, int y, int w, int h, int colour, Graphics g) {
        g.setColor(colour);
        g.fillRect(x, y, w, h);
        g.setColor(0x303030);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** An outlined box with a cross, as a crate. */
    public static void drawBox(int x, int y, int w, int h, int colour, Graphics g) {
        g.setColor(colour);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawLine(x, y, x + w - 1, y + h - 1);
        g.drawLine(x + w - 1, y, x, y + h - 1);
    }
}
