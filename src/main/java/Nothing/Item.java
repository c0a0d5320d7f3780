package Nothing;

import javax.microedition.lcdui.Image;

/** An item of the catalogue: its id, its icon and the sheet its picture is cut from. */
public final class Item extends Drawable {
    public int id;
    public int iconId;
    /**
     * A blank image just large enough to reach the region's right and bottom edges.
     */
    public Image sheet;
}
