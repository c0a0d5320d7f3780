package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A page that fills the screen. buffer keeps what a page bakes once, such as cards at rest.
 */
public abstract class Surface extends GameCanvasBase {
    public static final int BACKGROUND = 0x2a5d2a;
    /**
     * Shared by every page; reset replaces it for all of them.
     */
    public static Image buffer;

    /** Makes this the page on screen. */
    public void show() {
        // Set before updateLayout, so the layout sees this as the page on screen.
        MainCanvas.page = this;
        updateLayout();
    }

    /** Draws the page without its soft buttons; a page that paints itself leaves it empty. */
    public void paintBody(Graphics g) {
    }

    /**
     * The body first, so the soft buttons of super.paint lie over it.
     */
    public void paint(Graphics g) {
        paintBody(g);
        super.paint(g);
    }

    /** A fresh buffer the size of the screen, in the pages' background colour. */
    public static void reset() {
        // Sized to the screen at call time; a later layout change does not resize it.
        buffer = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        Graphics g = buffer.getGraphics();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
}
