/*
 * Follows a link in priority order. A pageId other than -1 opens that in-game page and closes the
 * popup. Otherwise a non-empty URL is opened, and failing both, a message is sent from the link's
 * address and body.
 */
package Nothing;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

final class OpenLinkAction implements Task {
    private final LinkInfo link;

    OpenLinkAction(final LinkInfo link) {
        this.link = link;
    }
    
    @Override
	public final void execute() {
        if (this.link.pageId != -1) {
            GameService.getInstance().openPage(this.link.pageId, -1);
            MainCanvas.closePopup();
        } else if (this.link.url != null && !this.link.url.equals("")) {
            GameMidlet.openUrl(this.link.url);
        } else {
            GameMidlet.sendMessage(this.link.address, this.link.body);
        }
    }
}
