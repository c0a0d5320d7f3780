package Nothing;

/** A line of the board's ranking. */
public final class RankEntry {
    /**
     * Fields start at null and zero until the reader fills them.
     */
    public String name;
    public int score;
    public int rank;
}
