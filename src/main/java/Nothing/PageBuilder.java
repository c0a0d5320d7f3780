/*
 * Turns a server page message into the shared list menu. openPage reads the page id and an entry
 * count, then reads each entry through readEntry. readEntry reads the entry's kind and label, any
 * fields for that kind, then calls readAction, which reads an action tag and its arguments. The
 * stream carries no lengths, so every read must follow the wire order exactly. One extra or
 * missing read shifts every field after it.
 */
package Nothing;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Builds a server page into a menu. Each entry is its kind of item with its label, then its
 * action with the action's arguments; the README's protocol table lists them.
 */
final class PageBuilder {
    static void openPage(DataInputStream in) throws IOException {
        int pageId = in.readInt();
        // readByte is signed, so a count byte above 127 comes out negative and the loop adds
        // nothing; 0xC8 reads as -56 and opens an empty menu.
        int count = in.readByte();
        Vector buttons = new Vector();
        for (int i = 0; i < count; i++) {
            buttons.addElement(readEntry(in));
        }
        // The page id is stored only after every entry has been read, so an IOException partway
        // through leaves the previous id and menu in place.
        GameState.screenId = pageId;
        MainCanvas.menu.open(buttons, 0);
    }

    private static MenuButton readEntry(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        String label = in.readUTF();
        // Each case reads its own fields before calling readAction, because the action's bytes
        // follow them on the wire; kinds other than 1 to 4 carry nothing but the action.
        switch (kind) {
            case 1: {
                // readShort is signed, so item ids above 32767 come out negative.
                Item icon = ItemCatalog.getItem(in.readShort());
                int height = in.readShort();
                String title = in.readUTF();
                String subtitle = in.readUTF();
                return new InfoItem(label, readAction(in), icon, height, title, subtitle);
            }
            case 2: {
                int sprite = in.readByte();
                return new SpriteItem(label, readAction(in), sprite);
            }
            case 3: {
                Panel panel = new Panel(in.readByte());
                return new PanelItem(label, readAction(in), panel);
            }
            case 4: {
                Panel panel = new Panel(in.readByte());
                return new PanelItemAlt(label, readAction(in), panel);
            }
            default:
                return new MenuButton(label, readAction(in));
        }
    }

    private static Task readAction(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 0: {
                LinkInfo link = new LinkInfo();
                link.pageId = in.readInt();
                link.url = in.readUTF();
                link.address = in.readUTF();
                link.body = in.readUTF();
                return new OpenLinkAction(link);
            }
            case 1:
                return new ClearSlotAction(in.readShort());
            case 2:
                return new SendEventAction(in.readInt());
            case 3:
                return new BackAction();
            case 4:
                return new ResetWorldAction();
            case 5:
                return new ClearStateAction();
            case 6:
                return new ResumeAction();
            case 7:
                // Reads no bytes; it targets the focused thing, cast to Character, or the local
                // player when nothing is focused.
                return new RefreshTargetAction(World.focused != null ? (Character) World.focused : GameMidlet.localPlayer);
            case 8: {
                Panel panel = new Panel(in.readByte());
                // The panel byte was read on the line before, so it comes ahead of the item int,
                // matching the wire order.
                return new OpenPanelAction(InventoryScreen.getInstance(), panel, new ItemEntry(in.readInt()));
            }
            case 9: {
                ItemEntry item = new ItemEntry(in.readInt());
                // The item int is read before the side byte; swapping these two lines would
                // misread both values.
                return new SetSideAction(InventoryScreen.getInstance(), item, new Slot(in.readByte()));
            }
            // Any other tag reads no arguments and gives an action that does nothing.
            default:
                return new NoOpAction();
        }
    }
}
