/*
 * Single-line text entry overlay that turns two-letter Telex sequences into Vietnamese letters as
 * the user types. It stays hidden until open receives a key that produces text; after that,
 * handleKey forwards keys to the box while the static active flag is set. Each tick updates the
 * box and rewrites a trailing sequence. Close, a successful send, and deleting the last character
 * all clear the text or flag and show the hint again.
 */
package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

public final class TelexInputScreen extends GameCanvasBase {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    public static TelexInputScreen instance;
    private InputBox input;
    /**
     * Static gate for key routing in handleKey. open sets it only after a key yields text.
     */
    public static boolean active;
    /**
     * Receives the text on send. While it is null, sending does nothing.
     */
    public TextListener listener;
    /**
     * Starts at 0, so the first send passes the throttle.
     */
    private long lastSubmitTime;
    /**
     * Static, so the last noted length is shared by every instance and survives closing the box.
     */
    private static int lastLength;
    // Telex typing: a trailing two-letter sequence is replaced by the matching Vietnamese letter
    private String[][] telexTable;

    static {
        TelexInputScreen.active = false;
        TelexInputScreen.lastLength = 0;
    }
    
    @Override
	public final void handleAction(int action) {
        // Action codes match the soft keys built in the constructor: 0 close, 1 send, 2 delete.
        switch (action) {
            case 0: {
                // Closing discards the typed text instead of submitting it.
                this.input.setText("");
                TelexInputScreen.active = false;
                this.input.setShowHint(true);
                return;
            }
            case 1: {
                final long now;
                // submissions are throttled to one every two seconds
                if (((now = System.currentTimeMillis()) - this.lastSubmitTime) < 2000L) {
                    return;
                }
                // With no listener the press is ignored and the timestamp stays unchanged, so the
                // text remains and a later press can still send it.
                if (this.listener != null) {
                    this.listener.onSubmit(this.input.getText());
                    this.input.setText("");
                    TelexInputScreen.active = false;
                    this.input.setShowHint(true);
                    // Recorded only after a real send. For example, a send at 10000 ms blocks
                    // further sends through 11999 ms.
                    this.lastSubmitTime = now;
                    return;
                }
                return;
            }
            case 2: {
                input.deleteChar();
                // Once deletion empties the box, the screen goes inactive, and keys are ignored
                // until open is called again.
                if (input.getText().equals("")) {
                    active = false;
                    input.setShowHint(true);
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }
    
    protected TelexInputScreen() {
        // Each row maps a two-character suffix to its replacement. Some rows start with a letter
        // that an earlier row produces, so a further tone key can combine with a letter already
        // converted.
        this.telexTable = new String[][] { { "as", "\u00e1" }, { "af", "\u00e0" }, { "ar", "\u1ea3" }, { "ax", "\u00e3" }, { "aj", "\u1ea1" }, { "\u0103s", "\u1eaf" }, { "\u0103f", "\u1eb1" }, { "\u0103r", "\u1eb3" }, { "\u0103x", "\u1eb5" }, { "\u0103j", "\u1eb7" }, { "aw", "\u0103" }, { "\u00e2s", "\u1ea5" }, { "\u00e2f", "\u1ea7" }, { "\u00e2r", "\u1ea9" }, { "\u00e2x", "\u1eab" }, { "\u00e2j", "\u1ead" }, { "aa", "\u00e2" }, { "es", "\u00e9" }, { "ef", "\u00e8" }, { "er", "\u1ebb" }, { "ex", "\u1ebd" }, { "ej", "\u1eb9" }, { "\u00eas", "\u1ebf" }, { "\u00eaf", "\u1ec1" }, { "\u00ear", "\u1ec3" }, { "\u00eax", "\u1ec5" }, { "\u00eaj", "\u1ec7" }, { "ee", "\u00ea" }, { "os", "\u00f3" }, { "of", "\u00f2" }, { "or", "\u1ecf" }, { "ox", "\u00f5" }, { "oj", "\u1ecd" }, { "\u00f4s", "\u1ed1" }, { "\u00f4f", "\u1ed3" }, { "\u00f4r", "\u1ed5" }, { "\u00f4x", "\u1ed7" }, { "\u00f4j", "\u1ed9" }, { "oo", "\u00f4" }, { "\u01a1s", "\u1edb" }, { "\u01a1f", "\u1edd" }, { "\u01a1r", "\u1edf" }, { "\u01a1x", "\u1ee1" }, { "\u01a1j", "\u1ee3" }, { "ow", "\u01a1" }, { "is", "\u00ed" }, { "if", "\u00ec" }, { "ir", "\u1ec9" }, { "ix", "\u0129" }, { "ij", "\u1ecb" }, { "ys", "\u00fd" }, { "yf", "\u1ef3" }, { "yr", "\u1ef7" }, { "yx", "\u1ef9" }, { "yj", "\u1ef5" }, { "us", "\u00fa" }, { "uf", "\u00f9" }, { "ur", "\u1ee7" }, { "ux", "\u0169" }, { "uj", "\u1ee5" }, { "\u01b0s", "\u1ee9" }, { "\u01b0f", "\u1eeb" }, { "\u01b0r", "\u1eed" }, { "\u01b0x", "\u1eef" }, { "\u01b0j", "\u1ef1" }, { "uw", "\u01b0" }, { "dd", "\u0111" } };
        this.leftButton = new MenuButton(Strings.close, 0x0);
        this.centerButton = new MenuButton(Strings.send, 0x1);
        this.rightButton = new MenuButton(Strings.delete, 0x2);
        (this.input = new InputBox()).multiline = false;
        this.input.setShowHint(true);
        // updateLayout must run first so the width is set before centring. A width of screenWidth
        // - 10 gives x = 5.
        this.updateLayout();
        this.input.x = (MainCanvas.screenWidth - this.input.width) / 2;
        this.input.layout();
    }
    
    @Override
	public final void updateLayout() {
        // Places the box 5 pixels above the soft-key bar, using the box's current height.
        this.input.y = MainCanvas.screenHeight - MainCanvas.softKeyHeight - this.input.height - 5;
        this.input.width = MainCanvas.screenWidth - 10;
    }
    
    @Override
	public final void handleKey(final int keyCode) {
        if (TelexInputScreen.active) {
            this.input.handleKey(keyCode);
        }
    }
    
    public static TelexInputScreen getInstance() {
        if (TelexInputScreen.instance == null) {
            // Later calls reuse this instance, so the typed text and listener persist between
            // openings.
            return TelexInputScreen.instance = new TelexInputScreen();
        }
        return TelexInputScreen.instance;
    }
    
    public final void open(final int keyCode, final TextListener listener) {
        // Ignored while a dialog is showing, so the key is not consumed here.
        if (MainCanvas.activeDialog != null) {
            return;
        }
        // The key goes to the box first, and the screen becomes active only if text resulted. A
        // key that adds nothing leaves it hidden and the old listener in place.
        this.input.handleKey(keyCode);
        if (!this.input.getText().equals("")) {
            this.listener = listener;
            TelexInputScreen.active = true;
        }
    }
    
    @Override
	public final void tick() {
        // update runs before the text is read, so a character committed this tick is checked now.
        this.input.update();
        final String text;
        // The suffix is checked only when the length changes. A deletion therefore re-checks the
        // new last two characters, and a replaced text, now one shorter, is checked again on the
        // next tick. The length is noted even when it is too short to check.
        if ((text = this.input.getText()).length() != TelexInputScreen.lastLength && (TelexInputScreen.lastLength = text.length()) >= 2) {
            // For text "tias", the suffix "as" matches its row, and the box becomes "ti" plus that
            // row's letter.
            final String suffix = text.substring(text.length() - 2, text.length());
            for (int i = 0; i < this.telexTable.length; ++i) {
                if (suffix.equals(this.telexTable[i][0])) {
                    this.input.setText(text.substring(0, text.length() - 2) + this.telexTable[i][1]);
                    break;
                }
            }
        }
        super.tick();
    }
    
    @Override
	public final void paint(final Graphics graphics) {
        // The base class paints first, so the box is drawn on top.
        super.paint(graphics);
        this.input.paint(graphics);
    }
}
