/*
 * Draws a white text box centred above a world point, shifted by the camera. Its owner calls
 * moveTo every frame, and each call also uses up one of 80 frames; isFinished turns true once they
 * run out.
 */
package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/** A speech bubble over a character, shown for a while. */
public final class Popup {
    private final String text;
    private int x;
    private int y;
    private int framesLeft = 80;

    public Popup(String text) {
        this.text = text;
    }

    public final void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
        this.framesLeft--;
    }

    public final boolean isFinished() {
        return this.framesLeft <= 0;
    }

    public final void draw(Graphics g) {
        Camera camera = Camera.getInstance();
        int w = MainCanvas.smallFont.getWidth(this.text) + 8;
        int h = GameCanvasBase.smallFontHeight + 4;
        // Subtracting w / 2 centres the box on x, and subtracting h puts its bottom edge at y.
        int left = this.x - camera.x - w / 2;
        int top = this.y - camera.y - h;
        Widgets.fillBox(left, top, w, h, 0xffffff, g);
        MainCanvas.smallFont.drawString(g, this.text, left + w / 2, top + 2, 2);
    }
}
