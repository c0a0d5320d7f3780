package Nothing;

import Nothing.main.GameMidlet;

/** The session with the server: what it gave can be dropped and asked for again. */
public final class Session {
    /** Drops the world, the page and the player's place. */
    public static void reset() {
        // The same local player object stays; only its place and sprite are dropped.
        World.clear();
        GameState.screenId = 0;
        GameMidlet.localPlayer.setPosition(0, 0);
        GameMidlet.localPlayer.sprite = null;
    }

    /** Asks the server for the player, stats, map and actors again. */
    public static void refresh() {
        // Sends HELLO; the server's PLAYER, STATS, MAP and actor messages answer it.
        GameService.getInstance().hello();
    }
}
