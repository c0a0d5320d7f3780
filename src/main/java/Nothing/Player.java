package Nothing;

/** A person in the world; busy while an offer to it waits, since frame lastTick. */
public class Player extends Actor {
    /**
     * Set while an offer to this person waits.
     */
    public boolean busy;
    public int lastTick;
}
