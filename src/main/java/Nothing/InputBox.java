/*
 * A single text field: handleKey appends characters, deleteChar trims the last one, update
 * advances a blink counter once per frame, and paint draws the field scrolled so the end of the
 * text and its caret stay inside the box.
 */
package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/** A text field: typed characters are appended, a hint shows while it is empty. */
public final class InputBox {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean multiline = true;
    private String text = "";
    private boolean showHint;
    private int blink;

    public InputBox() {
        layout();
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    /** One line high unless multiline. */
    public final void layout() {
        // Three bold-font lines, or one, plus 6 pixels of padding. The constructor sizes the field
        // only once, so call this again after changing multiline.
        this.height = (this.multiline ? 3 : 1) * GameCanvasBase.boldFontHeight + 6;
    }

    /** A printable key types its character. */
    public final void handleKey(int keyCode) {
        // Codes below 32 are ignored, and these include negative key codes.
        if (keyCode >= 32 && keyCode < 0xffff && (this.multiline || keyCode != '\n')) {
            this.text += (char) keyCode;
            this.showHint = false;
        }
    }

    public final void deleteChar() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
    }

    public final void update() {
        this.blink++;
    }

    public final void paint(Graphics g) {
        Widgets.fillBox(this.x, this.y, this.width, this.height, 0xffffff, g);
        String shown = this.text.length() == 0 && this.showHint ? Strings.inputHint : this.text;
        int textWidth = MainCanvas.font.getWidth(this.text);
        // The text is shifted left by however much it overflows the inner width. For example, a
        // width of 100 and text 120 wide gives left = x + 3 - 28.
        int left = this.x + 3 - Math.max(0, textWidth - (this.width - 8));
        g.setClip(this.x + 1, this.y, this.width - 2, this.height);
        MainCanvas.font.drawString(g, shown, left, this.y + 3, 0);
        // The caret shows for five frames and then hides for five.
        if (this.blink / 5 % 2 == 0) {
            g.setColor(0);
            g.drawLine(left + textWidth + 1, this.y + 3, left + textWidth + 1, this.y + this.height - 4);
        }
        // Restores the full-screen clip for whatever paints next.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
}
