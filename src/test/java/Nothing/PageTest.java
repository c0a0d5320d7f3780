/*
 * Covers pages built from server messages and the actions their entries run. setUp wipes the
 * screen, the world and the outgoing queue, so each test starts from an empty page. One test feeds
 * a PAGE packet and walks the resulting menu, checking each entry's class and its task's class.
 * The others build actions directly and check what they queue and which dialog or page they leave
 * showing.
 */
package Nothing;

import static org.junit.Assert.*;

import Nothing.main.MainCanvas;


import org.junit.Before;
import org.junit.Test;

public class PageTest {
    @Before
    public void setUp() {
        TestSupport.start();
        MainCanvas.clearScreen();
        World.clear();
        TestSupport.clearSent();
    }

    @Test
    public void aPageMessageBuildsTheEntriesAndActionsItNames() throws Exception {
        // The body is an int screen id, a byte 4 matching the four entries expected, one raw row
        // per entry in the same order as the expected classes, and a final int.
        MessageRouter.getInstance().handle(TestSupport.packet(Opcodes.PAGE, out -> {
            out.writeInt(9);
            out.writeByte(4);
            out.write(new byte[] {1, 0, 1, 'Q', 0, 4, 0, 56, 0, 1, 'T', 0, 0, 2, 0, 0, 0, 5});
            out.write(new byte[] {2, 0, 0, 3, 1, 0, 2});
            out.write(new byte[] {3, 0, 0, 4, 8, 4, 0, 0, 0, 1});
            out.write(new byte[] {0, 0, 0, 3});
        }));
        assertEquals(9, GameState.screenId);
        assertSame(MainCanvas.menu, MainCanvas.activeDialog);
        Class[][] expected = {{InfoItem.class, SendEventAction.class}, {SpriteItem.class, ClearSlotAction.class},
            {PanelItem.class, OpenPanelAction.class}, {MenuButton.class, BackAction.class}};
        for (int i = 0; i < expected.length; i++) {
            // Each pass reads the entry in button slot 1, and key -2 is relied on to bring the
            // next entry into that slot.
            MenuButton entry = MainCanvas.menu.button(1);
            assertSame(expected[i][0], entry.getClass());
            assertSame(expected[i][1], entry.task.getClass());
            MainCanvas.menu.handleKey(-2);
        }
    }

    @Test
    public void backGoesFromPageTenToNineAndFromOthersHome() {
        // From screen 10 BackAction queues OPEN_PAGE; from screen 9 it queues nothing and shows
        // HomeScreen.
        GameState.screenId = 10;
        new BackAction().execute();
        assertEquals(Opcodes.OPEN_PAGE, TestSupport.sent().command);
        GameState.screenId = 9;
        new BackAction().execute();
        assertNull(TestSupport.sent());
        assertSame(HomeScreen.getInstance(), MainCanvas.page);
    }

    @Test
    public void aLinkOpensItsPageOrElseLeavesThePageRequestUnsent() {
        LinkInfo link = new LinkInfo();
        link.pageId = 12;
        // The dialog is opened first so the test can see whether the action closes it.
        MainCanvas.dialog.showText("", -1);
        new OpenLinkAction(link).execute();
        // pageId 12 goes out as the big-endian int {0, 0, 0, 12}, followed by four -1 bytes, and
        // the dialog is closed.
        assertArrayEquals(new byte[] {0, 0, 0, 12, -1, -1, -1, -1}, TestSupport.sent().getBody());
        assertNull(MainCanvas.activeDialog);
        // With pageId -1 nothing is queued and the dialog stays open.
        link.pageId = -1;
        link.url = "";
        link.address = "8785";
        link.body = "TEST";
        MainCanvas.dialog.showText("", -1);
        new OpenLinkAction(link).execute();
        assertNull(TestSupport.sent());
        assertSame(MainCanvas.dialog, MainCanvas.activeDialog);
    }

    @Test
    public void aTargetMenuOffersTheExtraOptionOnlyWhenNothingWaits() {
        ActionRegistry registry = ActionRegistry.getInstance();
        // With nothing waiting in the registry, button 1 gets action 50; after add("8-0-0", 0),
        // button 1 runs a DeliverCommandAction instead.
        new MenuBuilderAction(registry, ActionRegistry.defaultTitle, new String[] {"Chào"}, 7, (byte) 0, new byte[] {1}).execute();
        assertEquals(50, MainCanvas.menu.button(1).action);
        registry.add("8-0-0", 0);
        new MenuBuilderAction(registry, ActionRegistry.defaultTitle, new String[] {"Chào"}, 7, (byte) 0, new byte[] {1}).execute();
        assertTrue(MainCanvas.menu.button(1).task instanceof DeliverCommandAction);
        // The same key is answered so the shared registry is not left with this entry for other
        // tests.
        registry.answer("8-0-0", 0);
    }

    @Test
    public void anOfferOfKindFourMarksTheFocusedPlayerBusy() {
        Player lan = new Player();
        lan.id = 2001;
        // With no focused player a kind-4 panel queues nothing.
        new OpenPanelAction(InventoryScreen.getInstance(), new Panel((byte) 4), new ItemEntry(1)).execute();
        assertNull(TestSupport.sent());
        World.focused = lan;
        // Kind 3 queues ITEM_ACTION without marking Lan busy.
        new OpenPanelAction(InventoryScreen.getInstance(), new Panel((byte) 3), new ItemEntry(1)).execute();
        assertFalse(lan.busy);
        assertEquals(Opcodes.ITEM_ACTION, TestSupport.sent().command);
        new OpenPanelAction(InventoryScreen.getInstance(), new Panel((byte) 4), new ItemEntry(1)).execute();
        assertTrue(lan.busy);
        // The body is kind 4, Lan's id 2001 as a big-endian int (7 * 256 + 209, with 209 stored as
        // the signed byte -47), then the int 1 from ItemEntry(1).
        assertArrayEquals(new byte[] {4, 0, 0, 7, -47, 0, 0, 0, 1}, TestSupport.sent().getBody());
    }
}
