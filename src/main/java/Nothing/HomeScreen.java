/*
 * Runs the world page as one instance made by init, which also sets GameState.screenId to 0; open
 * uses that instance, so init must come first. Each frame, update moves the local player from the
 * held arrows, updates every actor, clears offers left unanswered for more than 200 frames, then
 * centres the camera and updates the HUD. Fire or 5 focuses the nearest actor, and a letter opens
 * the Telex chat, whose submitted text goes to the server and over the player's head. paintBody
 * draws the tiles, then the other actors, the player, the HUD and the overlay.
 */
package Nothing;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The world page: the map, the actors and the local player, who walks with the arrows. A letter
 * opens the chat box; fire beside another actor asks the server what can be done with it.
 */
public final class HomeScreen extends Surface implements TextListener {
    private static HomeScreen instance;

    private HomeScreen() {
        // The menu button's action code 1 asks the server for page 9 with no argument.
        this.leftButton = new MenuButton(Strings.menu, 1);
    }

    public static void init() {
        if (instance == null) {
            instance = new HomeScreen();
        }
        // This runs on every call, so getInstance also resets screenId.
        GameState.screenId = 0;
    }

    public static void open() {
        // Needs init first, or instance is null.
        instance.show();
    }

    public static HomeScreen getInstance() {
        init();
        return instance;
    }

    public final void handleAction(int action) {
        switch (action) {
            case 1:
                GameService.getInstance().openPage(9, -1);
                break;
            case 50:
                // the extra option of a target's menu
                if (World.focused != null) {
                    new RefreshTargetAction((Character) World.focused).execute();
                }
                break;
        }
    }

    public final void handleKey(int keyCode) {
        // Key code -5 or the digit 5 focuses; a letter is handed to the chat box as its first key.
        if (keyCode == -5 || keyCode == '5') {
            focusNearest();
        } else if (keyCode >= 'a' && keyCode <= 'z' || keyCode >= 'A' && keyCode <= 'Z') {
            TelexInputScreen.getInstance().open(keyCode, this);
        }
    }

    /** Focuses the nearest actor within two tiles and asks for its actions. */
    private void focusNearest() {
        Actor player = GameMidlet.localPlayer;
        Actor nearest = null;
        // 48 pixels is two 24-pixel tiles, compared squared; the +1 lets an actor exactly 48 away
        // count. An actor 30 right and 36 down gives 900 + 1296 = 2196, within range.
        int best = 48 * 48 + 1;
        for (int i = 0; i < World.actors.size(); i++) {
            Actor a = (Actor) World.actors.elementAt(i);
            int d = (a.x - player.x) * (a.x - player.x) + (a.y - player.y) * (a.y - player.y);
            if (d < best) {
                best = d;
                nearest = a;
            }
        }
        // Set to null when no actor is in range, which drops the ring and the extra option.
        World.focused = nearest;
        if (nearest != null) {
            GameService.getInstance().requestAction(nearest.id, (byte) 0, 0);
        }
    }

    public final void onSubmit(String text) {
        GameService.getInstance().chat(text);
        // The sent text also shows as a popup over the player.
        GameMidlet.localPlayer.sprite = new Popup(text);
    }

    public final void update() {
        // A mapId of -1 means no map yet, so nothing moves.
        if (World.mapId == -1) {
            return;
        }
        walk(GameMidlet.localPlayer);
        GameMidlet.localPlayer.update();
        for (int i = 0; i < World.actors.size(); i++) {
            // Each entry is cast to Player, so World.actors must hold only Players here.
            Player actor = (Player) World.actors.elementAt(i);
            actor.update();
            // an offer waits ten seconds for its answer
            if (actor.busy && MainCanvas.frameCount - actor.lastTick > 200) {
                actor.busy = false;
            }
        }
        // The player's position is scaled by GameCanvasBase.scale before centring.
        Camera.getInstance().centerOn(GameMidlet.localPlayer.x * GameCanvasBase.scale, GameMidlet.localPlayer.y * GameCanvasBase.scale);
        StatusHud.getInstance().update();
    }

    /**
     * An arrow tries a move half a tile ahead and, where that is blocked, a step around the corner.
     * Without an arrow the player goes on to the middle of a tile and stops there.
     */
    static void walk(Actor player) {
        int dx = 0;
        int dy = 0;
        // Arrows are checked in the order left, right, up, down; 12 pixels is half a tile.
        if (MainCanvas.keyHeld[4]) {
            dx = -12;
        } else if (MainCanvas.keyHeld[6]) {
            dx = 12;
        } else if (MainCanvas.keyHeld[2]) {
            dy = -12;
        } else if (MainCanvas.keyHeld[8]) {
            dy = 12;
        }
        if (dx != 0 || dy != 0) {
            // Motion is zeroed first, so only what tryMove and tryStep leave in moveDX and moveDY
            // is applied below.
            player.moveDX = player.moveDY = 0;
            if (player.tryMove(dx, dy)) {
                player.tryStep(dx, dy);
            }
        }
        player.x += player.moveDX;
        player.y += player.moveDY;
        // Without an arrow, each axis stops only on a tile's middle, such as x 36 with 24-pixel
        // tiles; off the middle, the last speed carries on. Once both axes stop, moveState returns
        // to 0.
        if (dx == 0 && dy == 0) {
            if (player.x % World.TILE == World.TILE / 2) {
                player.moveDX = 0;
            }
            if (player.y % World.TILE == World.TILE / 2) {
                player.moveDY = 0;
            }
            if (player.moveDX == 0 && player.moveDY == 0) {
                player.moveState = 0;
            }
        }
    }

    public final void paintBody(Graphics g) {
        g.setColor(0x203020);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (World.mapId == -1) {
            MainCanvas.font.drawString(g, Strings.connecting, MainCanvas.centerX, MainCanvas.centerY, 2);
            return;
        }
        Camera camera = Camera.getInstance();
        // Tiles are row-major; FLOOR is green and any other tile brown.
        for (int row = 0; row < World.rows; row++) {
            for (int col = 0; col < World.cols; col++) {
                int tile = World.tiles[row * World.cols + col];
                g.setColor(tile == World.FLOOR ? 0x8cc860 : 0x6b4a2b);
                g.fillRect(col * World.TILE - camera.x, row * World.TILE - camera.y, World.TILE, World.TILE);
            }
        }
        for (int i = 0; i < World.actors.size(); i++) {
            paintActor(g, (Actor) World.actors.elementAt(i));
        }
        // The player is drawn after the other actors so it sits on top.
        paintActor(g, GameMidlet.localPlayer);
        StatusHud.getInstance().draw(g);
        MainCanvas.paintOverlay(g);
    }

    private static void paintActor(Graphics g, Actor actor) {
        Camera camera = Camera.getInstance();
        // Only the focused actor gets the ring.
        actor.paintAt(g, actor.x - camera.x, actor.y - camera.y, actor == World.focused);
        actor.paint(g, actor.x - camera.x, actor.y - camera.y);
        if (actor instanceof Player && ((Player) actor).busy) {
            // Dots 44 pixels above the feet while the actor's offer waits.
            MainCanvas.boldFont.drawString(g, "...", actor.x - camera.x, actor.y - camera.y - 44, 2);
        }
        actor.draw(g);
    }
}
