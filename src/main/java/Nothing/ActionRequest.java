package Nothing;

/** A use of count of item itemId at pixel x, y of the board. */
final class ActionRequest {
    final int type;
    final int x;
    final int y;
    final int count;
    final int itemId;

    /**
     * Only the low byte of type and count and the low 16 bits of itemId go out.
     */
    ActionRequest(int type, int x, int y, int count, int itemId) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.count = count;
        this.itemId = itemId;
    }
}
