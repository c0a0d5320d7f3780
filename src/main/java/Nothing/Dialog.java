package Nothing;

import Nothing.main.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A popup box with a text: OK runs its task, or hands its action code to the page; Close shuts it.
 */
public final class Dialog extends GameCanvasBase {
    private String text = "";
    private Task task;
    /**
     * -1 means that OK hands nothing to the page.
     */
    private int pageAction = -1;

    public Dialog() {
        // OK is action 1; the Close that show adds is action 0.
        this.centerButton = new MenuButton(Strings.okLabel, 1);
    }

    /** Shows title with an OK that runs task; style 0 also offers Close. */
    public final void show(String title, Task task, int style) {
        this.text = title;
        this.task = task;
        this.pageAction = -1;
        // Any style other than 0 leaves OK as the only button.
        this.leftButton = style == 0 ? new MenuButton(Strings.close, 0) : null;
        MainCanvas.showPopup(this);
    }

    /** Shows a message whose OK hands action to the page (-1: none). */
    public final void showText(String text, int action) {
        this.text = text;
        this.task = null;
        // Leaves the left button as the last show set it.
        this.pageAction = action;
        MainCanvas.showPopup(this);
    }

    public final void handleAction(int action) {
        // Hidden first, so a task that shows this dialog again stays shown.
        MainCanvas.hidePopup(this);
        // Any button other than OK only closes the dialog.
        if (action != 1) {
            return;
        }
        if (this.task != null) {
            this.task.execute();
        } else if (this.pageAction != -1 && MainCanvas.page != null) {
            MainCanvas.page.handleAction(this.pageAction);
        }
    }

    public final void paint(Graphics g) {
        Vector lines = wrap(this.text, MainCanvas.screenWidth - 24);
        // Six pixels of padding above and below the text. For example, 3 lines of 14 pixels give
        // 54.
        int h = lines.size() * GameCanvasBase.boldFontHeight + 12;
        int y = MainCanvas.centerY - h / 2;
        Widgets.fillBox(8, y, MainCanvas.screenWidth - 16, h, 0xfff4c0, g);
        for (int i = 0; i < lines.size(); i++) {
            MainCanvas.font.drawString(g, (String) lines.elementAt(i), MainCanvas.centerX, y + 6 + i * GameCanvasBase.boldFontHeight, 2);
        }
        // The soft buttons are drawn over the box.
        super.paint(g);
    }

    /** Splits text into lines of at most width pixels, at spaces. */
    static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // The <= takes the text after the last space too. Each pass moves start past one space.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // A word wider than width on its own still gets its own line; it is never split.
            if (line.length() > 0 && MainCanvas.font.getWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        // The last line is always added, so an empty text gives one empty line.
        lines.addElement(line);
        return lines;
    }
}
