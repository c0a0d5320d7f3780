/*
 * Menu button that paints an icon, a bold title and a small subtitle, stacked upward from the
 * vertical middle of the row height it was given.
 */
package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

final class InfoItem extends MenuButton {
    private final Item icon;
    private final int height;
    private final String title;
    private final String subtitle;

    InfoItem(final String info, final Task action, final Item icon, final int height, final String title, final String subtitle) {
        super(info, action);
        this.icon = icon;
        this.height = height;
        this.title = title;
        this.subtitle = subtitle;
    }
    
    @Override
	public final void paint(final Graphics graphics, final int x, final int y) {
        // All three offsets are measured from y + height / 2. The title sits one bold-font height
        // above that middle, the subtitle a further small-font height higher, and the icon 5
        // pixels above the subtitle.
        ItemCatalog.drawIcon(graphics, this.icon.iconId, x, y + this.height / 2 - GameCanvasBase.boldFontHeight - GameCanvasBase.smallFontHeight - 5, 33);
        MainCanvas.boldFont.drawString(graphics, this.title, x, y + this.height / 2 - GameCanvasBase.boldFontHeight, 2);
        MainCanvas.smallFont.drawString(graphics, this.subtitle, x, y + this.height / 2 - GameCanvasBase.boldFontHeight - GameCanvasBase.smallFontHeight, 2);
    }
}
