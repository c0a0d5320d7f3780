package Nothing;

/** A crate on the board at x, y (pixels); a negative typeId is a broken one. */
public final class Crash extends Positioned {
    /**
     * A negative typeId is a broken crate. BoardState.updateCrash then removes it.
     */
    public short typeId;
    public byte state;
}
