/*
 * Sends a type-1 action request at the owner board's tile position converted to world units,
 * carrying the target item's id. It then shows the label as the owner's status.
 */
package Nothing;

final class LaunchAction implements Task {
    private BoardState owner;
    private final Item target;
    private final String label;

    LaunchAction(final BoardState owner, final Item target, final String label) {
        this.owner = owner;
        this.target = target;
        this.label = label;
    }
    
    @Override
	public final void execute() {
        final ActionRequest request = new ActionRequest(1, BoardState.getTileX(this.owner) * World.TILE, BoardState.getTileY(this.owner) * World.TILE, 1, this.target.id);
        GameService.getInstance().sendRequest(request);
        BoardState.setStatus(this.owner, this.label);
    }
}
