package Nothing;

/** An item named by a menu entry. */
public final class ItemEntry {
    /**
     * Set once at construction and never changed.
     */
    public final int id;

    public ItemEntry(int id) {
        this.id = id;
    }
}
