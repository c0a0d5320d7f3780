package Nothing;

import Nothing.main.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A timed table of up to four seats. Each seat's player sits on a side of the screen (0 top,
 * 1 left, 2 bottom, 3 right); messages show over a seat for a number of frames. The soft buttons
 * are focusButton (left), activeMenu (centre) and hoverTarget (right).
 */
public abstract class MenuScreen extends ScreenBase {
    public static boolean open;
    public static boolean dismissing;
    public static boolean resultShown;
    public static MenuButton okButton = new MenuButton(Strings.play, 1);
    public static MenuButton resultButton = new MenuButton(Strings.close, 3);
    public static long timeoutAt;
    public static long clockMillis;
    public static int timeoutSeconds;
    public static int actorCount = 4;
    public static Vector actors = new Vector();
    public static int[] slotSides = new int[4];
    /** The place of each side's seat: x its centre, y its top, width its icon's width. */
    public static IconRegion[] slotRects = new IconRegion[4];
    /** The message over each side's seat, and mid-table at index 4, with its frames left. */
    private static String[] messageTexts = new String[5];
    private static int[] messageFrames = new int[5];

    public int cursor = -1;
    public int slotSpacing = 12;
    public int activePlayer = -1;
    public MenuButton focusButton;
    public MenuButton activeMenu;
    public MenuButton hoverTarget;

    static {
        // The seats are static, so all table screens share four seats from the start.
        clearSeats();
    }

    /** Empties the four seats. */
    public static void clearSeats() {
        actors.removeAllElements();
        for (int i = 0; i < 4; i++) {
            // seat() treats a seat whose playerId is -1 as empty.
            actors.addElement(new Actor());
            // Each seat starts on its own side, 0 to 3.
            slotSides[i] = i;
        }
    }

    /** Seats player playerId on the given side, in the first empty seat. */
    public static void seat(int playerId, String name, int side, short icon) {
        // Once all four seats are taken, a further player is not seated.
        for (int i = 0; i < 4; i++) {
            Actor actor = (Actor) actors.elementAt(i);
            if (actor.playerId == -1) {
                actor.playerId = playerId;
                actor.name = name;
                actor.icon = icon;
                // Two seats given the same side share one place and one message.
                slotSides[i] = side;
                return;
            }
        }
    }

    public static Actor getCharacter(int id) {
        int slot = findPlayerSlot(id);
        // Null when the player holds no seat.
        return slot == -1 ? null : (Actor) actors.elementAt(slot);
    }

    public static int findPlayerSlot(int id) {
        for (int i = 0; i < actors.size(); i++) {
            if (((Actor) actors.elementAt(i)).playerId == id) {
                return i;
            }
        }
        return -1;
    }

    /** Shows text over the seat of playerId (-1: mid-table) for frames frames. */
    public static void showMessage(String text, int frames, int playerId) {
        int slot = findPlayerSlot(playerId);
        // Unseated ids, including -1, show mid-table at index 4.
        int side = slot == -1 ? 4 : slotSides[slot];
        messageTexts[side] = text;
        messageFrames[side] = frames;
    }

    public static void showMessage(int playerId, String text) {
        // Shown for 40 frames.
        showMessage(text, 40, playerId);
    }

    /** A new turn: the clock starts again. */
    public static void resetTurn() {
        clockMillis = System.currentTimeMillis();
    }

    public static void drawLabel(Graphics g, int x, int y, Actor actor) {
        MainCanvas.smallFont.drawString(g, String.valueOf(actor.baseScore + actor.getScore()), x, y, 2);
    }

    public void reset() {
        messageTexts = new String[5];
        focusButton = activeMenu = hoverTarget = null;
    }

    /** Makes the table the page on screen. */
    public void show() {
        MainCanvas.page = this;
        // The page is set before onEnter, so layout runs with this table current.
        onEnter();
    }

    public MenuButton button(int index) {
        // 0 is the left button, 1 the centre, and any other index the right.
        return index == 0 ? this.focusButton : index == 1 ? this.activeMenu : this.hoverTarget;
    }

    public final void handleAction(int action) {
        onCommand(action);
    }

    public void onCommand(int action) {
        // 1 is okButton's code and 3 is resultButton's.
        if (action == 1) {
            confirmSelection();
        } else if (action == 3) {
            // The state is cleared before leaving, so seats and flags do not carry over to the
            // next table.
            clearState();
            HomeScreen.init();
            HomeScreen.open();
        }
    }

    /** Places the seats for this screen size. */
    public void onEnter() {
        int w = MainCanvas.screenWidth;
        // The side seats sit 30 above halfway between topY and bottomMargin.
        int middle = (MainCanvas.topY + MainCanvas.bottomMargin) / 2 - 30;
        // In side order: top centre, left middle, bottom left, right middle.
        int[][] places = {{MainCanvas.centerX, 2}, {20, middle}, {20, MainCanvas.topY - 60}, {w - 20, middle}};
        for (int side = 0; side < 4; side++) {
            slotRects[side] = new IconRegion();
            slotRects[side].x = (short) places[side][0];
            slotRects[side].y = (short) places[side][1];
            slotRects[side].width = 24;
        }
        for (int i = 0; i < 4; i++) {
            Actor actor = (Actor) actors.elementAt(i);
            // Each actor stands 50 below the top of its side's seat.
            actor.x = slotRects[slotSides[i]].x;
            actor.y = slotRects[slotSides[i]].y + 50;
        }
    }

    public void clearState() {
        open = false;
        dismissing = false;
        resultShown = false;
        timeoutAt = 0L;
        clearSeats();
    }

    /** The message over the table is done with once a play is chosen. */
    protected void confirmSelection() {
        messageTexts[4] = null;
    }

    public void tick() {
        for (int i = 0; i < 5; i++) {
            // A message with 0 or fewer frames never counts down and stays until reset.
            if (messageFrames[i] > 0 && --messageFrames[i] == 0) {
                messageTexts[i] = null;
            }
        }
    }

    public void paint(Graphics g) {
        paintButtons(g);
    }

    /** The table with what was played on it. */
    public void paintContent(Graphics g) {
        // The buffer is built on first use.
        if (Surface.buffer == null) {
            Surface.reset();
        }
        g.drawImage(Surface.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /** Takes the play buttons away once the table is closed. */
    public void hideMenu() {
        activeMenu = null;
        hoverTarget = null;
    }

    /** The messages over their seats, or mid-table. */
    public void drawTopLayer(Graphics g) {
        for (int i = 0; i < 5; i++) {
            String text = messageTexts[i];
            if (text != null) {
                int w = MainCanvas.font.getWidth(text) + 8;
                // The box is kept on screen, e.g. a 60-wide box has its centre at least 31 from
                // either edge.
                int x = i == 4 ? MainCanvas.centerX : Math.min(Math.max(slotRects[i].x, w / 2 + 1), MainCanvas.screenWidth - w / 2 - 1);
                // Mid-table sits 10 above the centre; seat messages sit 30 below the seat's top.
                int y = i == 4 ? MainCanvas.centerY - 10 : slotRects[i].y + 30;
                Widgets.fillBox(x - w / 2, y, w, GameCanvasBase.boxHeight + 2, 0xffffe0, g);
                MainCanvas.font.drawString(g, text, x, y + 2, 2);
            }
        }
    }

    /** Gives the turn to playerId for seconds. */
    public void enter(int playerId, int seconds) {
        activePlayer = playerId;
        timeoutSeconds = seconds;
        // Restarts the clock as resetTurn does.
        clockMillis = System.currentTimeMillis();
    }
}
