package Nothing;

/** The side (0 or 1) an item stands on now. */
public final class Slot {
    /**
     * Read as one byte from the page, 0 or 1.
     */
    public final int side;

    public Slot(int side) {
        this.side = side;
    }
}
