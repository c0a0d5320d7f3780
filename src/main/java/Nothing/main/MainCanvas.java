package Nothing.main;

import Nothing.Camera;
import Nothing.Dialog;
import Nothing.GameCanvasBase;
import Nothing.GameFont;
import Nothing.KeyState;
import Nothing.ListMenu;
import Nothing.MessageRouter;
import Nothing.Sprites;
import Nothing.TelexInputScreen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one game canvas: runs the game loop, keeps the key and pointer state, the current page, the
 * popups over it and the chat box overlay.
 */
public final class MainCanvas extends Canvas implements Runnable {
    /**
     * Set by the constructor; the only canvas.
     */
    public static MainCanvas instance;
    public static boolean running;
    public static boolean paused;
    /**
     * Counts frames that ran update, not those skipped by a pause.
     */
    public static int frameCount;

    /**
     * Set by layout; bobPhase follows GameCanvasBase.scale.
     */
    public static int screenWidth, screenHeight, softKeyHeight, centerX, centerY, topY, bottomMargin, anchorY, bobPhase;
    public static boolean wideLayout;

    /** Indexed by keypad digit; the arrows are 2, 4, 6, 8 and fire is 5. */
    public static boolean[] keyHeld = new boolean[10];
    /** Set when a key is released after a press, for one frame. */
    public static boolean[] keyPressed = new boolean[10];
    /** Releases since the last frame, handed to keyPressed as the frame starts. */
    private static boolean[] released = new boolean[10];

    /**
     * Same object as instance; getArea is called through it.
     */
    public static MainCanvas pointer;
    public static boolean pointerDown, pointerUp, pointerPressed, pointerReleased, pointerDragging;
    public static int pointerX, pointerY, pressX, pressY;

    public static GameFont font, boldFont, smallFont, digitFont;
    public static Sprites sprites = new Sprites();

    /** The page that fills the screen. */
    public static GameCanvasBase page;
    /** Menus and dialogs over the page, the top one last; it takes the keys. */
    public static Vector popups = new Vector();
    public static GameCanvasBase activeDialog;
    public static Dialog dialog = new Dialog();
    public static ListMenu menu = new ListMenu();

    /**
     * Each entry: int state {x, y, colour or kind, delay, rise} and a String or Image.
     */
    private static Vector floating = new Vector();

    /**
     * Fonts are made before layout, which reads their heights.
     */
    public MainCanvas() {
        pointer = this;
        setFullScreenMode(true);
        font = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0);
        boldFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0);
        smallFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x202020);
        digitFont = new GameFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffffff);
        layout(getWidth(), getHeight());
    }

    /** Works out the layout numbers for a screen of the given size. */
    public static void layout(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        centerX = width / 2;
        centerY = height / 2;
        anchorY = centerY;
        // Wider than 200 pixels counts as wide.
        wideLayout = width > 200;
        bobPhase = GameCanvasBase.scale - 1;
        GameCanvasBase.boldFontHeight = boldFont.getHeight();
        GameCanvasBase.smallFontHeight = smallFont.getHeight();
        GameCanvasBase.digitFontHeight = digitFont.getHeight();
        GameCanvasBase.boxHeight = smallFont.getHeight() + 2;
        softKeyHeight = boldFont.getHeight() + 4;
        // Example: a bold font 14 high gives softKeyHeight 18; wide adds 38, so bottomMargin is 56
        // and topY on a 320-high screen is 264.
        bottomMargin = softKeyHeight + (wideLayout ? 38 : 18);
        topY = height - bottomMargin;
    }

    public final void start() {
        running = true;
        new Thread(this).start();
    }

    public final void run() {
        // While paused, neither update nor paint runs, but the loop still sleeps.
        while (running) {
            long begin = System.currentTimeMillis();
            if (!paused) {
                try {
                    update();
                } catch (Exception e) {
                    // As MessageRouter.dispatch does for a message, one bad frame does not end the loop.
                    e.printStackTrace();
                } finally {
                    // The one-frame flags go after every frame, so a failed one does not fail again.
                    KeyState.clear();
                    pointerPressed = pointerReleased = pointerUp = false;
                }
                // serviceRepaints paints now, so the frame is drawn before the sleep.
                repaint();
                serviceRepaints();
            }
            // A 50 ms frame: update and paint taking 30 ms leaves 20 ms; never less than 5 ms, so
            // a slow frame still yields.
            long wait = 50 - (System.currentTimeMillis() - begin);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One frame: the server's messages, the page or the top popup; run() then clears the one-frame flags. */
    private static void update() {
        frameCount++;
        // Releases come on the UI thread between frames; folding them here keeps a press and
        // release within one frame visible as a press.
        for (int i = 0; i < released.length; i++) {
            keyPressed[i] |= released[i];
            released[i] = false;
        }
        MessageRouter.getInstance().dispatch();
        // Found after dispatch, so a popup a message opens takes the keys this frame.
        GameCanvasBase top = topLayer();
        if (page != null) {
            // The page moves only while it has the keys; it ticks always.
            if (top == page) {
                page.update();
            }
            page.tick();
        }
        // Only the top popup ticks; popups under it stand still.
        if (top != null && top != page) {
            top.tick();
        }
        // Backwards, so removing an entry does not skip the next.
        for (int i = floating.size() - 1; i >= 0; i--) {
            Object[] f = (Object[]) floating.elementAt(i);
            int[] state = (int[]) f[0];
            // Delay counts down first; then rise grows by one a frame and the entry goes after 31
            // frames.
            if (state[3] > 0) {
                state[3]--;
            } else if (++state[4] > 30) {
                floating.removeElementAt(i);
            }
        }
    }

    /** The part that takes keys: the top popup, the open chat box, else the page. */
    private static GameCanvasBase topLayer() {
        // Popups sit over the chat box, the chat box over the page.
        if (!popups.isEmpty()) {
            return (GameCanvasBase) popups.lastElement();
        }
        if (TelexInputScreen.active) {
            return TelexInputScreen.getInstance();
        }
        return page;
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // No page yet: the screen is black and nothing else is drawn.
        if (page == null) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            return;
        }
        page.paint(g);
        if (TelexInputScreen.active) {
            TelexInputScreen.getInstance().paint(g);
        }
        // Each popup dims all below it, so lower layers darken once per popup above them.
        for (int i = 0; i < popups.size(); i++) {
            paintDim(g);
            ((GameCanvasBase) popups.elementAt(i)).paint(g);
        }
    }

    /**
     * Digits map to themselves; -1 to -5 map to the arrow digits and fire; others give -1.
     */
    private static int keyIndex(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            return keyCode - '0';
        }
        switch (keyCode) {
            case -1: return 2;
            case -2: return 8;
            case -3: return 4;
            case -4: return 6;
            case -5: return 5;
            default: return -1;
        }
    }

    protected final void keyPressed(int keyCode) {
        int index = keyIndex(keyCode);
        if (index != -1) {
            // Held state is kept even when nothing takes the keys.
            keyHeld[index] = true;
        }
        GameCanvasBase top = topLayer();
        if (top == null) {
            return;
        }
        // -6, -5 and -7 are the left, centre and right soft buttons; -5 is also fire, index 5.
        int soft = keyCode == -6 ? 0 : keyCode == -5 ? 1 : keyCode == -7 ? 2 : -1;
        // A soft key with no button there goes to handleKey as a raw code.
        if (soft != -1 && top.button(soft) != null) {
            top.press(top.button(soft));
        } else {
            top.handleKey(keyCode);
        }
    }

    protected final void keyReleased(int keyCode) {
        int index = keyIndex(keyCode);
        if (index != -1) {
            keyHeld[index] = false;
            // Marked here and handed to keyPressed as the next frame starts.
            released[index] = true;
        }
    }

    public static boolean isKeyPressed(int index) {
        return keyPressed[index];
    }

    protected final void pointerPressed(int x, int y) {
        pointerX = pressX = x;
        pointerY = pressY = y;
        pointerDown = pointerPressed = true;
        pointerDragging = false;
        GameCanvasBase top = topLayer();
        int area = pointer.getArea();
        // A soft button acts on the press, not on the release.
        if (top != null && area != -1 && top.button(area) != null) {
            top.press(top.button(area));
        }
    }

    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDragging = true;
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerUp = pointerReleased = true;
        KeyState.resetHeld();
    }

    /** The soft button under the pointer: 0 left, 1 centre, 2 right, -1 none. */
    public final int getArea() {
        // Only the bottom softKeyHeight rows hold soft buttons.
        if (pointerY < screenHeight - softKeyHeight) {
            return -1;
        }
        // Thirds of the width; example: width 240, x 170 gives 2.
        return pointerX * 3 / screenWidth;
    }

    public static int dragDx() {
        return pointerX - pressX;
    }

    public static int dragDy() {
        return pointerY - pressY;
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Half-open: the right and bottom edges are outside.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    protected final void hideNotify() {
        KeyState.resetHeld();
    }

    protected final void sizeChanged(int w, int h) {
        layout(w, h);
    }

    public static void showMessage(String text, int action) {
        new Dialog().showText(text, action);
    }

    /** Puts popup on top of the others. */
    public static void showPopup(GameCanvasBase popup) {
        // Removed first, so a popup already shown moves to the top and is never listed twice.
        popups.removeElement(popup);
        popups.addElement(popup);
        activeDialog = popup;
    }

    public static void hidePopup(GameCanvasBase popup) {
        popups.removeElement(popup);
        // activeDialog follows the new top, null when none is left.
        activeDialog = popups.isEmpty() ? null : (GameCanvasBase) popups.lastElement();
    }

    public static void closePopup() {
        if (!popups.isEmpty()) {
            hidePopup((GameCanvasBase) popups.lastElement());
        }
    }

    /** Drops every popup and the chat box, leaving the page. */
    public static void clearScreen() {
        popups.removeAllElements();
        activeDialog = null;
        TelexInputScreen.active = false;
        // Floating texts and images go too.
        floating.removeAllElements();
        KeyState.clear();
        KeyState.resetHeld();
    }

    /** Takes the game back from a pause, with the page and no popups. */
    public static void resume() {
        // Unpaused before clearing, so the next frame runs with no popups.
        paused = false;
        clearScreen();
        if (GameMidlet.display != null) {
            GameMidlet.display.setCurrent(instance);
        }
    }

    public static void paintDim(Graphics g) {
        g.setColor(0);
        for (int y = 0; y < screenHeight; y += 2) {
            // Every second row, starting at 0 or 1 in turn, dims by drawing lines without any
            // alpha.
            g.drawLine(y % 4 == 0 ? 0 : 1, y, screenWidth, y);
        }
    }

    /** Draws the floating texts and images, each at its world place. */
    public static void paintOverlay(Graphics g) {
        Camera camera = Camera.getInstance();
        for (int i = 0; i < floating.size(); i++) {
            Object[] f = (Object[]) floating.elementAt(i);
            int[] state = (int[]) f[0];
            // Entries still in their delay are not drawn.
            if (state[3] > 0) {
                continue;
            }
            int x = state[0] - camera.x;
            // Drawn rise pixels above the start, one more each frame.
            int y = state[1] - camera.y - state[4];
            if (f[1] instanceof Image) {
                g.drawImage((Image) f[1], x, y, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                // For text, state[2] is a code: 1 is yellow, anything else white.
                g.setColor(state[2] == 1 ? 0xffee00 : 0xffffff);
                g.setFont(boldFont.font);
                g.drawString((String) f[1], x, y, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
    }

    /** A text that rises from x, y after delay frames. */
    public static void addFloatingText(String text, int x, int y, int colour, int delay) {
        // colour is that code, not an RGB value.
        floating.addElement(new Object[] {new int[] {x, y, colour, delay, 0}, text});
    }

    /**
     * kind takes the colour slot; drawing an image does not read it.
     */
    public static void addFloatingImage(int kind, int x, int y, Image image, int delay) {
        floating.addElement(new Object[] {new int[] {x, y, kind, delay, 0}, image});
    }
}
