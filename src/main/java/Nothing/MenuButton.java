package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/** A button with a label: pressing runs its task, else hands its action code to the screen. */
public class MenuButton {
    public String label;
    public Task task;
    /**
     * -1 means no action code; buttons built with a task keep it.
     */
    public int action = -1;

    public MenuButton(String label, Task task) {
        this.label = label;
        this.task = task;
    }

    public MenuButton(String label, int action) {
        this.label = label;
        this.action = action;
    }

    /** Draws the entry centred on x, y as a menu row. */
    public void paint(Graphics g, int x, int y) {
        MainCanvas.font.drawString(g, this.label, x, y, 2);
    }

    /** Draws what the entry shows beside its label, if anything. */
    public void drawPanel(Graphics g, int x, int y) {
    }
}
