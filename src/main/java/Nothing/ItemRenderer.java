package Nothing;

import Nothing.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

/** Draws cards with no art: a plain face with rank and suit, a patterned back for type -1. */
public final class ItemRenderer {
    /** Card sizes follow the table's: small under 200 pixels wide. */
    static int width() {
        // 26 pixels below 200 wide, 54 otherwise. Height follows the same split, 32 or 72.
        return MainCanvas.screenWidth < 200 ? 26 : 54;
    }

    static int height() {
        return MainCanvas.screenWidth < 200 ? 32 : 72;
    }

    public static void drawItem(Graphics g, ItemSlot slot) {
        slot.draw(g);
    }

    /** full false draws the narrow card of small screens. */
    public static void drawItem(Graphics g, ItemSlot slot, boolean full) {
        // The narrow card is two thirds wide: 26 becomes 17, 54 becomes 36.
        drawCard(g, slot, full ? width() : width() * 2 / 3, height());
    }

    public static void drawItemMoving(Graphics g, ItemSlot slot) {
        slot.draw(g);
    }

    static void drawCard(Graphics g, ItemSlot slot, int w, int h) {
        // slot.x and slot.y are the card's centre.
        int left = slot.x - w / 2;
        int top = slot.y - h / 2;
        // Any negative type draws the back and shows no rank or suit.
        if (slot.type < 0) {
            Widgets.fillBox(left, top, w, h, 0x2050a0, g);
            g.setColor(0x80a0e0);
            g.drawRect(left + 3, top + 3, w - 7, h - 7);
            return;
        }
        Widgets.fillBox(left, top, w, h, slot.selected ? 0xffffc0 : 0xffffff, g);
        int suit = slot.type % 4;
        // Suits 2 and 3 are drawn red, 0 and 1 black.
        g.setColor(suit >= 2 ? 0xd00000 : 0);
        g.setFont(MainCanvas.boldFont.font);
        // One letter per rank; the letter "1" is printed as "10".
        String rank = Strings.RANKS.substring(slot.type / 4, slot.type / 4 + 1);
        g.drawString(rank.equals("1") ? "10" : rank, left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(Strings.SUITS[suit], left + 2, top + 1 + GameCanvasBase.boldFontHeight, Graphics.TOP | Graphics.LEFT);
    }
}
