/*
 * Task that asks the game service to clear the slot fixed at construction, then closes the popup.
 */
package Nothing;

import Nothing.main.MainCanvas;

final class ClearSlotAction implements Task {
    private final short slot;

    ClearSlotAction(final short slot) {
        this.slot = slot;
    }
    
    @Override
	public final void execute() {
        GameService.getInstance().clearSlot(this.slot);
        MainCanvas.closePopup();
    }
}
