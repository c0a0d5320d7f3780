package Nothing;

import java.util.Vector;

/** The map on 24-pixel tiles (80 is floor, the rest blocks) and the actors on it. */
public final class World {
    /**
     * Tile index is pixel divided by TILE; example: x 50, y 30 on a 10-column map is column 2, row
     * 1, index 12.
     */
    public static final int TILE = 24;
    public static final int FLOOR = 80;
    public static int mapId = -1;
    public static int cols;
    public static int rows;
    /**
     * Bytes are signed; FLOOR at 80 fits.
     */
    public static byte[] tiles = new byte[0];
    public static Vector actors = new Vector();
    public static Positioned focused;

    public static void setMap(int id, int width, int height, byte[] data) {
        mapId = id;
        cols = width;
        rows = height;
        tiles = data;
    }

    /** The tile under pixel x, y; -1 off the map. */
    public static int tileAt(int x, int y) {
        // Negative pixels are tested first, since integer division truncates toward zero: -10 / 24
        // is 0 and would read a real tile.
        if (x < 0 || y < 0 || x / TILE >= cols || y / TILE >= rows) {
            return -1;
        }
        return tiles[y / TILE * cols + x / TILE];
    }

    public static boolean canMoveTo(int x, int y) {
        // Off the map gives -1, never FLOOR, so the edge blocks.
        return tileAt(x, y) == FLOOR;
    }

    /**
     * Linear search; the first actor with the id wins, null if none.
     */
    public static Actor findActor(int id) {
        for (int i = 0; i < actors.size(); i++) {
            Actor a = (Actor) actors.elementAt(i);
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** Empties the world: no map, no actors, nothing focused. */
    public static void clear() {
        actors.removeAllElements();
        focused = null;
        // -1 matches the value before any map arrives.
        mapId = -1;
        cols = rows = 0;
        tiles = new byte[0];
    }
}
