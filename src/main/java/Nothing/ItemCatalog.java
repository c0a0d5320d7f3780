/*
 * Loads the item catalogue once, in the static initializer, from a UTF-8 text resource. The items
 * go into a table keyed by item id, with a parallel frames array in file order. Each item's
 * spriteId is its position in the file, which also indexes its region in frames. Sprites is sized
 * to that count before any item is built.
 */
package Nothing;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The items, read from /items.txt: a line "id iconId x y width height name" an item. Item i of the
 * file draws frame i; its picture is region frames[i] of its own sheet, a blank image.
 */
public final class ItemCatalog {
    public static IconRegion[] frames = new IconRegion[0];
    private static Hashtable items;

    static {
        load();
    }

    private static void load() {
        items = new Hashtable();
        StringBuffer text = new StringBuffer();
        try {
            InputStream stream = ItemCatalog.class.getResourceAsStream("/items.txt");
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            int c;
            while ((c = reader.read()) != -1) {
                text.append((char) c);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Vector lines = new Vector();
        String all = text.toString();
        int start = 0;
        while (start < all.length()) {
            int end = all.indexOf('\n', start);
            if (end == -1) {
                end = all.length();
            }
            String line = all.substring(start, end).trim();
            if (line.length() > 0 && line.charAt(0) != '#') {
                lines.addElement(line);
            }
            start = end + 1;
        }
        frames = new IconRegion[lines.size()];
        Sprites.init(lines.size(), 16, 16);
        for (int i = 0; i < lines.size(); i++) {
            String[] f = split((String) lines.elementAt(i), 7);
            Item item = new Item();
            item.id = Integer.parseInt(f[0]);
            item.iconId = Integer.parseInt(f[1]);
            item.label = f[6];
            item.spriteId = (short) i;
            IconRegion region = new IconRegion();
            region.x = Short.parseShort(f[2]);
            region.y = Short.parseShort(f[3]);
            region.width = Short.parseShort(f[4]);
            region.height = Short.parseShort(f[5]);
            region.sheetId = (short) item.id;
            // The sheet is a blank image just large enough to hold the region. For example, x 32,
            // width 16, y 0 and height 16 give 48 by 16.
            item.sheet = ResourceArchive.blank(region.x + region.width, region.y + region.height);
            frames[i] = region;
            // A repeated id replaces the earlier item in the table, though the earlier item's
            // region stays in frames.
            items.put(new Integer(item.id), item);
        }
    }

    /** The first parts-1 words of line, then the rest. */
    private static String[] split(String line, int parts) {
        String[] out = new String[parts];
        for (int i = 0; i < parts - 1; i++) {
            // Each pass cuts one word off the front and trims the spaces after it. For example,
            // with 7 parts, "1 2 3 4 5 6 Red Gem" keeps "Red Gem" whole as the name.
            int space = line.indexOf(' ');
            out[i] = line.substring(0, space);
            line = line.substring(space + 1).trim();
        }
        out[parts - 1] = line;
        return out;
    }

    public static Item getItem(int id) {
        return (Item) items.get(new Integer(id));
    }

    /** Draws the icon of the item whose iconId is given. */
    public static void drawIcon(Graphics g, int iconId, int x, int y, int anchor) {
        // Scans every item. If several share an iconId, whichever the Hashtable enumerates first
        // is drawn, and an unknown iconId draws nothing.
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            Item item = (Item) e.nextElement();
            if (item.iconId == iconId) {
                item.drawFrame(g, x, y, anchor);
                return;
            }
        }
    }
}
