package Nothing;

/** Answers the server's info dialog with its value. */
final class IntAction implements Task {
    private final int value;

    IntAction(int value) {
        this.value = value;
    }

    /**
     * Runs when the button holding this task is pressed.
     */
    public final void execute() {
        GameService.getInstance().answerInfo(this.value);
    }
}
