package Nothing;

import javax.microedition.lcdui.Graphics;

/** Something that moves on its own over a page, a frame at a time. */
abstract class Effect {
    /**
     * Draws at the current state. BoardState moves effects in tick and draws them in paintBody.
     */
    public abstract void draw(Graphics g);

    public abstract void update();
}
