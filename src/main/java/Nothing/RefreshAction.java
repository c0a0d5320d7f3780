/*
 * Task that refreshes the board state it was built with.
 */
package Nothing;

final class RefreshAction implements Task {
    private BoardState owner;

    RefreshAction(final BoardState owner) {
        this.owner = owner;
    }
    
    @Override
	public final void execute() {
        BoardState.refresh(this.owner);
    }
}
