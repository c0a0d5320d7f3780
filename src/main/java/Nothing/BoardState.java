/*
 * Holds one board at a time, reached through getInstance, and draws it as a page. openBoard resets
 * the per-board view state and shows the page; loadData then sets the grid's size and cell kinds,
 * and updateCrash, updateBoard, setMessage and setEntries change parts of it as messages arrive. A
 * move from BoardHelper fills stepX and stepY and queues one task per step; tick runs the head of
 * the queue every fourth frame. The static accessors let those tasks read the current step, move
 * index, change busy or write a cell. While busy is nonzero the arrows are ignored and the camera
 * stops following the tile cursor.
 */
package Nothing;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The board page and its state: a grid of 24-pixel cells with texts, its crates, items and
 * players, a tile cursor, and the queue of tasks (a move's steps, a cell's new text) that run one
 * after another, a few frames apart.
 */
public final class BoardState extends Surface {
    /**
     * Created on the first getInstance call; every board message and task works on this one
     * object.
     */
    private static BoardState instance;
    private int type;
    private int id;
    /**
     * Ids of the items the select menu offers; ids that ItemCatalog cannot resolve are left out of
     * the menu.
     */
    private short[] itemIds = new short[0];
    private int diff;
    /**
     * Crates in pixel coordinates; updateCrash finds them by dividing by World.TILE.
     */
    private Vector crashes = new Vector();
    private Vector players = new Vector();
    /**
     * The 8 by 8 default matches the 64 entries of cells and texts; the code relies on
     * cells.length being cols * rows and texts.length being cells.length.
     */
    private int cols = 8;
    private int rows = 8;
    private byte[] cells = new byte[64];
    private String[] texts = new String[64];
    private short hash;
    /**
     * Stays -1 until updateBoard type 0 names this board's id, and is drawn as it is after the
     * player count.
     */
    private int status = -1;
    /**
     * A non-empty message takes the header in place of statusLabel, which then moves to the bottom
     * line.
     */
    private String message = "";
    private RankEntry[] entries = new RankEntry[0];
    private String statusLabel = "";
    private int tileX;
    private int tileY;
    /**
     * One entry per step of the running move; index points at the current step.
     */
    private byte[] stepX = new byte[0];
    private byte[] stepY = new byte[0];
    private int index;
    /**
     * Nonzero while a move runs: startMove sets 1 when there are steps, clearTasks sets 0, and
     * setBusy lets tasks change it.
     */
    private int busy;
    /**
     * Cell last written by setCell, drawn highlighted; -1 matches no cell.
     */
    private int lastX = -1;
    private int lastY = -1;
    private final Vector tasks = new Vector();
    private final Vector effects = new Vector();

    /**
     * The centre and right soft buttons carry action codes 1 and 2, which handleAction turns into
     * the item menu and the way back to the world page.
     */
    private BoardState() {
        this.centerButton = new MenuButton(Strings.select, 1);
        this.rightButton = new MenuButton(Strings.close, 2);
    }

    public static BoardState getInstance() {
        if (instance == null) {
            instance = new BoardState();
        }
        return instance;
    }

    // -- accessors for the board's tasks; x, y are the cell of the move's current step, -1 past it
    static int getX(BoardState b) {
        // With stepX {3, 4}, index 1 gives 4 and index 2 gives -1.
        return b.index < b.stepX.length ? b.stepX[b.index] : -1;
    }

    static int getY(BoardState b) {
        return b.index < b.stepY.length ? b.stepY[b.index] : -1;
    }

    static int getIndex(BoardState b) {
        return b.index;
    }

    static void setIndex(BoardState b, int index) {
        b.index = index;
    }

    static int getStepCount() {
        // Reads the singleton, not a given board.
        return getInstance().stepX.length;
    }

    static void setBusy(BoardState b, int busy) {
        b.busy = busy;
    }

    static int getBusy(BoardState b) {
        return b.busy;
    }

    static int getTileX(BoardState b) {
        return b.tileX;
    }

    static int getTileY(BoardState b) {
        return b.tileY;
    }

    static void setStatus(BoardState b, String label) {
        b.statusLabel = label;
    }

    /** Asks the server for the board again. */
    static void refresh(BoardState b) {
        GameService.getInstance().refreshBoard(b.id);
    }

    static int getLastX(BoardState b) {
        return b.lastX;
    }

    static int getLastY(BoardState b) {
        return b.lastY;
    }

    /** Gives cell index its text and marks it as the last changed. */
    static void setCell(BoardState b, int index, String value) {
        // Out-of-range indexes are dropped without marking anything. With cols 8, index 19 gives
        // lastX 3 and lastY 2.
        if (index >= 0 && index < b.texts.length) {
            b.texts[index] = value;
            b.lastX = index % b.cols;
            b.lastY = index / b.cols;
        }
    }

    // -- the board's messages

    public final void openBoard(int type, int id, short[] itemIds, int diff, Vector crashes, Vector players) {
        this.type = type;
        this.id = id;
        this.itemIds = itemIds;
        this.diff = diff;
        this.crashes = crashes;
        this.players = players;
        this.message = "";
        this.statusLabel = "";
        this.entries = new RankEntry[0];
        // Cells, cols and rows keep the previous grid until loadData arrives, and the task queue
        // and move are left as they are.
        this.texts = new String[this.cells.length];
        this.lastX = this.lastY = -1;
        this.effects.removeAllElements();
        this.tileX = this.tileY = 0;
        show();
    }

    public final void addCrash(Crash crash) {
        this.crashes.addElement(crash);
    }

    /** A crate named by its cell takes the new type; a broken one drops a falling box. */
    public final void updateCrash(Crash update) {
        // update.x and update.y are cells while crash.x and crash.y are pixels; with a 24-pixel
        // tile a crate at 50, 30 matches cell 2, 1.
        for (int i = 0; i < this.crashes.size(); i++) {
            Crash crash = (Crash) this.crashes.elementAt(i);
            if (crash.x / World.TILE == update.x && crash.y / World.TILE == update.y) {
                crash.typeId = update.typeId;
                // Removing inside the loop is harmless because the method returns straight after.
                // The box starts at the crate's screen position and falls to the soft keys less
                // its own 16-pixel height.
                if (update.typeId < 0) {
                    this.crashes.removeElementAt(i);
                    Camera camera = Camera.getInstance();
                    FallingBox box = new FallingBox(crash.x - camera.x, crash.y - camera.y, MainCanvas.screenHeight - MainCanvas.softKeyHeight - 16);
                    this.effects.addElement(new MoveEffect(box));
                }
                // Only the first matching crate changes.
                return;
            }
        }
    }

    /** The cells: data is cols, rows, then a kind byte a cell. */
    public final void loadData(byte[] data, short hash) {
        this.hash = hash;
        // The sizes are signed bytes, so a side can be at most 127. data needs at least 2 + cols *
        // rows bytes, or arraycopy throws. Texts are wiped because the cell indexes change with
        // the grid.
        this.cols = data[0];
        this.rows = data[1];
        this.cells = new byte[this.cols * this.rows];
        System.arraycopy(data, 2, this.cells, 0, this.cells.length);
        this.texts = new String[this.cells.length];
    }

    /** Type 0 gives board id's status; any other type the board's players. */
    public final void updateBoard(int type, int status, int id, Vector actors) {
        if (type == 0) {
            // A status for any other board id is dropped.
            if (id == this.id) {
                this.status = status;
            }
        } else {
            this.players = actors;
        }
    }

    public final void setMessage(short id, String text) {
        this.message = text;
    }

    public final void setEntries(RankEntry[] entries) {
        this.entries = entries;
    }

    // -- the task queue

    final void queue(Task task) {
        this.tasks.addElement(task);
    }

    final void clearTasks() {
        // Drops the queued tasks and the move, and frees the arrows at once.
        this.tasks.removeAllElements();
        this.stepX = this.stepY = new byte[0];
        this.index = 0;
        this.busy = 0;
    }

    /** Queues a step task for each cell of the move; the board is busy until the last. */
    final void startMove(byte[] xs, byte[] ys) {
        // The arrays are kept as given. Each task gets its 1-based step number, so three steps
        // queue tasks numbered 1, 2 and 3.
        this.stepX = xs;
        this.stepY = ys;
        this.index = 0;
        this.busy = xs.length > 0 ? 1 : 0;
        for (int i = 0; i < xs.length; i++) {
            queue(new BoardStepTask(this, i + 1));
        }
    }

    /** Runs the next queued task. */
    final void runNext() {
        if (!this.tasks.isEmpty()) {
            // The head comes off before it runs, so a task that queues or clears tasks does not
            // touch itself.
            Task task = (Task) this.tasks.elementAt(0);
            this.tasks.removeElementAt(0);
            task.execute();
        }
    }

    // -- the page

    public final void handleAction(int action) {
        // The item menu opens with its first entry selected, and Refresh always comes last.
        if (action == 1) {
            Vector buttons = new Vector();
            for (int i = 0; i < this.itemIds.length; i++) {
                Item item = ItemCatalog.getItem(this.itemIds[i]);
                if (item != null) {
                    buttons.addElement(new MenuButton(item.label, new LaunchAction(this, item, item.label)));
                }
            }
            buttons.addElement(new MenuButton(Strings.refresh, new RefreshAction(this)));
            MainCanvas.menu.open(buttons, 0);
        } else if (action == 2) {
            HomeScreen.init();
            HomeScreen.open();
        }
    }

    /** The arrows move the tile cursor, except while a move runs. */
    public final void update() {
        if (getBusy(this) != 0) {
            return;
        }
        // Only one arrow counts per frame, checked left, right, up, down, and the cursor stays
        // inside cols by rows.
        if (MainCanvas.isKeyPressed(4) && this.tileX > 0) {
            this.tileX--;
        } else if (MainCanvas.isKeyPressed(6) && this.tileX < this.cols - 1) {
            this.tileX++;
        } else if (MainCanvas.isKeyPressed(2) && this.tileY > 0) {
            this.tileY--;
        } else if (MainCanvas.isKeyPressed(8) && this.tileY < this.rows - 1) {
            this.tileY++;
        }
    }

    public final void tick() {
        // At most one task runs every fourth frame, so a move's steps play one after another.
        if (MainCanvas.frameCount % 4 == 0) {
            runNext();
        }
        // Effects update every frame and are never removed here.
        for (int i = 0; i < this.effects.size(); i++) {
            ((Effect) this.effects.elementAt(i)).update();
        }
        // While a move runs the camera stays put; otherwise it centres on the middle of the cursor
        // cell, 12 being half a 24-pixel cell.
        if (this.busy == 0) {
            Camera.getInstance().centerOn(this.tileX * World.TILE + 12, this.tileY * World.TILE + 12);
        }
    }

    public final void paintBody(Graphics g) {
        g.setColor(0xc8d0d8);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        Camera camera = Camera.getInstance();
        int t = World.TILE;
        // Cells are row-major: index i sits at column i % cols and row i / cols, shifted by the
        // camera. The last written cell is yellow, kind 0 is sand, and any other kind is blue.
        for (int i = 0; i < this.cells.length; i++) {
            int x = i % this.cols * t - camera.x;
            int y = i / this.cols * t - camera.y;
            boolean last = i % this.cols == this.lastX && i / this.cols == this.lastY;
            Widgets.fillBox(x, y, t, t, last ? 0xfff080 : this.cells[i] == 0 ? 0xd8d0b0 : 0xa0c0e0, g);
            if (this.texts[i] != null) {
                MainCanvas.smallFont.drawString(g, this.texts[i], x + t / 2, y + 4, 2);
            }
        }
        for (int i = 0; i < this.crashes.size(); i++) {
            Crash crash = (Crash) this.crashes.elementAt(i);
            // Crates are drawn inset 4 pixels on each side of their cell.
            Widgets.fillBox(crash.x - camera.x + 4, crash.y - camera.y + 4, t - 8, t - 8, 0x8a5a2a, g);
        }
        g.setColor(0xff0000);
        // The outline is one pixel smaller than the cell because drawRect covers width plus one
        // pixels.
        g.drawRect(this.tileX * t - camera.x, this.tileY * t - camera.y, t - 1, t - 1);
        Actor player = GameMidlet.localPlayer;
        // The player is drawn at its position offset by 12 and 20 pixels.
        player.paintAt(g, player.x + 12 - camera.x, player.y + 20 - camera.y, false);
        for (int i = 0; i < this.effects.size(); i++) {
            ((Effect) this.effects.elementAt(i)).draw(g);
        }
        String head = this.message.length() > 0 ? this.message : this.statusLabel;
        MainCanvas.font.drawString(g, head, 2, 2, 0);
        // Right-aligned player count and board status, which is -1 until known.
        MainCanvas.smallFont.drawString(g, this.players.size() + " / " + this.status, MainCanvas.screenWidth - 2, 2, 1);
        for (int i = 0; i < this.entries.length; i++) {
            RankEntry e = this.entries[i];
            // Rank rows start one bold line below the header.
            MainCanvas.font.drawString(g, e.rank + ". " + e.name + " " + e.score, 2, 4 + (i + 1) * GameCanvasBase.boldFontHeight, 0);
        }
        // With a message in the header, the status label moves to just above the soft keys.
        if (this.message.length() > 0 && this.statusLabel.length() > 0) {
            MainCanvas.smallFont.drawString(g, this.statusLabel, 2, MainCanvas.screenHeight - MainCanvas.softKeyHeight - GameCanvasBase.smallFontHeight, 0);
        }
    }
}
