package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A screen, page or popup: three soft buttons, the keys handed to it, a tick each frame.
 */
public abstract class GameCanvasBase {
    /**
     * HomeScreen multiplies the player's position by this when it centres the camera.
     */
    public static int scale = 1;
    public static int boldFontHeight;
    public static int smallFontHeight;
    public static int digitFontHeight;
    public static int boxHeight;

    public MenuButton leftButton;
    public MenuButton centerButton;
    public MenuButton rightButton;

    /** An action code of a pressed button that has no task of its own. */
    public void handleAction(int action) {
    }

    /** A key that is not a soft key. */
    public void handleKey(int keyCode) {
    }

    /** Moves a page one frame, while it has the keys. */
    public void update() {
    }

    public void tick() {
    }

    public void updateLayout() {
    }

    /** The soft button at 0 left, 1 centre, 2 right. */
    public MenuButton button(int index) {
        // Any index other than 0 or 1 gives the right button.
        return index == 0 ? leftButton : index == 1 ? centerButton : rightButton;
    }

    /** Runs the button's task, or hands its action code to this screen. */
    public final void press(MenuButton button) {
        // An empty slot does nothing when pressed.
        if (button == null) {
            return;
        }
        // A button's own task comes before its action code.
        if (button.task != null) {
            button.task.execute();
        } else {
            handleAction(button.action);
        }
    }

    public void paint(Graphics g) {
        paintButtons(g);
    }

    /** Draws the soft buttons along the bottom. */
    protected final void paintButtons(Graphics g) {
        int top = MainCanvas.screenHeight - MainCanvas.softKeyHeight;
        // The bar is drawn only when at least one button shows.
        if (button(0) != null || button(1) != null || button(2) != null) {
            g.setColor(0xe8e0c8);
            g.fillRect(0, top, MainCanvas.screenWidth, MainCanvas.softKeyHeight);
        }
        int[] xs = {2, MainCanvas.centerX, MainCanvas.screenWidth - 2};
        for (int i = 0; i < 3; i++) {
            MenuButton b = button(i);
            if (b != null) {
                // Align codes as in GameFont: left 0, centre 2, right 1.
                MainCanvas.boldFont.drawString(g, b.label, xs[i], top + 2, i == 0 ? 0 : i == 1 ? 2 : 1);
            }
        }
    }
}
