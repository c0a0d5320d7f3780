package Nothing;

import Nothing.main.MainCanvas;

/** The pressed and held key flags of the canvas. */
public final class KeyState {
    /**
     * Clears only the pressed flags; held flags stay as they are.
     */
    public static void clear() {
        for (int i = 0; i < MainCanvas.keyPressed.length; i++) {
            MainCanvas.keyPressed[i] = false;
        }
    }

    /**
     * Clears only the held flags; pressed flags stay as they are.
     */
    public static void resetHeld() {
        for (int i = 0; i < MainCanvas.keyHeld.length; i++) {
            MainCanvas.keyHeld[i] = false;
        }
    }
}
