/*
 * Tests the card table screen, InventoryScreen, through its packets, key presses, a tap and its
 * turn timer. deal seats two players with local id 1001, deals the cards 9, 0 and 5, then empties
 * the outgoing queue. press sets one key's pressed flag, runs a single update and clears the key
 * state, so presses never carry over. The tests check table.cursor, the queued messages and the
 * private bagItems hand.
 */
package Nothing;

import static org.junit.Assert.*;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import org.junit.Before;
import org.junit.Test;

public class TableTest {
    private final InventoryScreen table = InventoryScreen.getInstance();

    /** Seats Minh (local, bottom) and Lan, then deals Minh 9, 0 and 5. */
    @Before
    public void deal() throws Exception {
        TestSupport.start();
        GameMidlet.localPlayer.playerId = 1001;
        MessageRouter router = MessageRouter.getInstance();
        router.handle(TestSupport.packet(Opcodes.TABLE_SEATS, out -> {
            out.writeByte(2);
            out.writeInt(1001);
            out.writeUTF("Minh");
            out.writeByte(2);
            out.writeShort(1);
            out.writeInt(2001);
            out.writeUTF("Lan");
            out.writeByte(0);
            out.writeShort(2);
        }));
        router.handle(TestSupport.packet(Opcodes.TABLE_TURN, out -> {
            out.writeInt(1001);
            out.writeByte(30);
            out.writeByte(3);
            out.write(new byte[] {9, 0, 5});
        }));
        TestSupport.clearSent();
    }

    private void press(int key) {
        MainCanvas.keyPressed[key] = true;
        table.update();
        KeyState.clear();
    }

    @Test
    public void aPlayWithoutTheLowestCardIsRefusedAndAValidOneSent() {
        assertSame(table, MainCanvas.page);
        // Key 2 selects the card under the cursor; playing only the card at index 1 queues
        // nothing, and a second press deselects it.
        table.cursor = 1;
        press(2);
        table.onCommand(1);
        assertNull(TestSupport.sent());
        press(2);
        table.cursor = 0;
        press(2);
        table.onCommand(1);
        Message play = TestSupport.sent();
        assertEquals(Opcodes.TABLE_PLAY, play.command);
        // The body is a count of 1 and card 0, the lowest of 9, 0 and 5.
        assertArrayEquals(new byte[] {1, 0}, play.getBody());
    }

    @Test
    public void aKeyOnAnEmptyHandLeavesTheGameLoopRunning() throws Exception {
        // An empty deal is followed by a key press while the real loop thread runs; TABLE_CLOSE
        // still has to take the page back to HomeScreen, which shows the loop survived.
        MessageRouter.getInstance().handle(TestSupport.packet(Opcodes.TABLE_TURN, out -> {
            out.writeInt(1001);
            out.writeByte(30);
            out.writeByte(0);
        }));
        MainCanvas.keyPressed[2] = true;
        MainCanvas.instance.start();
        try {
            Thread.sleep(200);
            MessageRouter.getInstance().receive(TestSupport.packet(Opcodes.TABLE_CLOSE, out -> {}));
            // Polls for up to 50 times 20 ms for the page to change.
            for (int i = 0; i < 50 && MainCanvas.page == table; i++) {
                Thread.sleep(20);
            }
            assertSame(HomeScreen.getInstance(), MainCanvas.page);
        } finally {
            // Clearing running lets the loop thread stop, and the sleep gives it time to see the
            // flag.
            MainCanvas.running = false;
            Thread.sleep(100);
        }
    }

    @Test
    public void aTapOnTheRightEdgeOfTheLastCardSelectsThatCard() {
        // A press and release at the same point, x 180 and 40 pixels above the bottom margin,
        // counts as a tap; cursor 2 is the last of the three cards.
        MainCanvas.pointerX = MainCanvas.pressX = 180;
        MainCanvas.pointerY = MainCanvas.pressY = MainCanvas.screenHeight - MainCanvas.bottomMargin - 40;
        MainCanvas.pointerPressed = true;
        table.update();
        MainCanvas.pointerReleased = true;
        try {
            table.update();
        } finally {
            // The flag is reset even if update throws, so it cannot leak into other tests.
            MainCanvas.pointerReleased = false;
        }
        assertEquals(2, table.cursor);
    }

    @Test
    public void aPlayListingACardTwiceTakesOnlyThatCardFromTheHand() throws Exception {
        // Player 1001 plays card 5 listed twice; the hand drops from three cards to two, so 5 is
        // taken out once.
        MessageRouter.getInstance().handle(TestSupport.packet(Opcodes.TABLE_PLAYED, out -> {
            out.writeInt(1001);
            out.writeByte(2);
            out.write(new byte[] {5, 5});
            out.writeInt(2001);
        }));
        java.lang.reflect.Field hand = InventoryScreen.class.getDeclaredField("bagItems");
        hand.setAccessible(true);
        assertEquals(2, ((java.util.Vector) hand.get(table)).size());
    }

    @Test
    public void theTurnPassesWhenItsTimeRunsOut() {
        // A timeoutAt of 1 is already past, so one tick queues TABLE_PASS, and the null check
        // shows it queued only that one message.
        MenuScreen.timeoutAt = 1;
        table.tick();
        assertEquals(Opcodes.TABLE_PASS, TestSupport.sent().command);
        assertNull(TestSupport.sent());
    }
}
