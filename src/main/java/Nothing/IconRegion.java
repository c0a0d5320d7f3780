package Nothing;

/** Where an item's picture sits on a sheet; sheetId is the item whose sheet holds it. */
public final class IconRegion {
    public short x;
    public short y;
    public short width;
    public short height;
    /**
     * ItemCatalog sets this to the owning item's id, not to a frame index.
     */
    public short sheetId;
}
