/*
 * Closes the popup, then opens page 9 when screen 10 is showing, otherwise rebuilds and opens the
 * home screen.
 */
package Nothing;

import Nothing.main.MainCanvas;

final class BackAction implements Task {
    @Override
	public final void execute() {
        MainCanvas.closePopup();
        if (GameState.screenId == 10) {
            GameService.getInstance().openPage(9, -1);
        } else {
            HomeScreen.init();
            HomeScreen.open();
        }
    }
}
