package Nothing;

/**
 * Rereads the target's id each time it runs, not when the task is built.
 */
final class RefreshTargetAction implements Task {
    /**
     * Chosen when the page was built; only its id is read later.
     */
    private final Character target;

    RefreshTargetAction(final Character target) {
        this.target = target;
    }
    
    @Override
	public final void execute() {
        // The value passed is the id at execute time.
        GameService.getInstance().refresh(this.target.id);
    }
}
