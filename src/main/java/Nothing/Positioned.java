package Nothing;

/** A thing at a world place: x, y in pixels; category 0 is a person. */
public class Positioned {
    /**
     * Pixels, so World.tileAt divides by World.TILE to find the tile.
     */
    public int x;
    public int y;
    public byte category;
}
