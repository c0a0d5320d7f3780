package Nothing;

/** Something a button or a step runs. */
public interface Task {
    /**
     * Takes no arguments, so each task carries what it needs from its building.
     */
    void execute();
}
