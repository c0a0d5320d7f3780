/*
 * A popup menu over the current page. open stores the entries and shows the popup, handleKey moves
 * the choice, and handleAction closes the popup and passes non-zero action codes on to the page.
 * Slot 1 of button resolves to the chosen entry, so the fire key and the Select soft key both act
 * on it.
 */
package Nothing;

import Nothing.main.MainCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A popup list of MenuButtons: up and down choose, fire or Select presses the chosen one, Close
 * shuts the list. A button's action code goes to the page.
 */
public final class ListMenu extends GameCanvasBase {
    private Vector buttons = new Vector();
    private int selected;

    public ListMenu() {
        this.leftButton = new MenuButton(Strings.select, 1);
        this.rightButton = new MenuButton(Strings.close, 0);
    }

    public final void open(Vector buttons, int selected) {
        this.buttons = buttons;
        this.selected = selected;
        MainCanvas.showPopup(this);
    }

    public final MenuButton button(int index) {
        if (index == 1) {
            return this.buttons.isEmpty() ? null : (MenuButton) this.buttons.elementAt(this.selected);
        }
        return super.button(index);
    }

    public final void handleKey(int keyCode) {
        int size = this.buttons.size();
        if (size == 0) {
            return;
        }
        // Up (key code -1 or '2') and down both wrap around. For example, with 3 entries and entry
        // 0 chosen, up gives (0 + 3 - 1) % 3 = 2.
        if (keyCode == -1 || keyCode == '2') {
            this.selected = (this.selected + size - 1) % size;
        } else if (keyCode == -2 || keyCode == '8') {
            this.selected = (this.selected + 1) % size;
        } else if (keyCode == '5') {
            press(button(1));
        }
    }

    public final void handleAction(int action) {
        if (action == 1) {
            press(button(1));
            return;
        }
        // The popup is hidden before the page gets the action, and Close (action 0) does nothing
        // but hide it.
        MainCanvas.hidePopup(this);
        if (action != 0 && MainCanvas.page != null) {
            MainCanvas.page.handleAction(action);
        }
    }

    public final void paint(Graphics g) {
        int rowHeight = GameCanvasBase.boldFontHeight + GameCanvasBase.smallFontHeight + 6;
        int visible = (MainCanvas.screenHeight - MainCanvas.softKeyHeight - 8) / rowHeight;
        // Once the choice passes the first screenful, the list scrolls so the chosen row is the
        // last visible one. For example, with 5 visible rows and row 7 chosen, rows 3 to 7 are
        // shown.
        int first = this.selected >= visible ? this.selected - visible + 1 : 0;
        Widgets.fillBox(4, 2, MainCanvas.screenWidth - 8, MainCanvas.screenHeight - MainCanvas.softKeyHeight - 2, 0xfff4c0, g);
        for (int i = first; i < this.buttons.size() && i < first + visible; i++) {
            int y = 6 + (i - first) * rowHeight;
            if (i == this.selected) {
                Widgets.fillBox(6, y, MainCanvas.screenWidth - 12, rowHeight, 0xffc860, g);
            }
            MenuButton b = (MenuButton) this.buttons.elementAt(i);
            b.paint(g, MainCanvas.centerX, y + 2);
            b.drawPanel(g, 10, y + 2);
        }
        super.paint(g);
    }
}
