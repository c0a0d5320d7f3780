/*
 * Drives the board page by feeding hand-built server packets through the MessageRouter singleton.
 * It then checks BoardState through reflected private fields or its static getters. Every test
 * starts from the same board opened in open(). The first test applies a run of opcodes that each
 * change one part of the page. The second queues a move and steps it with runNext to see where it
 * ends and when the board is free again.
 */
package Nothing;

import static org.junit.Assert.*;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class BoardTest {
    /**
     * Both fields hold whatever getInstance returns; the later assertSame against MainCanvas.page
     * depends on the router showing this same board object.
     */
    private final BoardState board = BoardState.getInstance();
    private final MessageRouter router = MessageRouter.getInstance();

    /**
     * Reads a private BoardState field by name through reflection, so a renamed field fails at run
     * time with NoSuchFieldException rather than at compile time.
     */
    private Object field(String name) throws Exception {
        Field f = BoardState.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(this.board);
    }

    /** Opens board 77: items 4 and 2, crates at cells (2, 1) and (4, 3), players Minh and Lan. */
    @Before
    public void open() throws Exception {
        // start builds the emulator only on its first call, so repeated setups reuse it; leftover
        // popups from earlier tests are removed before the opening packet.
        TestSupport.start();
        PacketHandler.register();
        MainCanvas.popups.removeAllElements();
        // The two raw byte rows and the two int id plus UTF name pairs are written in the order
        // the handler reads them, so changing one byte shifts every later read.
        this.router.handle(TestSupport.packet(-65, out -> {
            out.write(new byte[] {1, 0, 0, 0, 77, 0, 2, 4, 2, 2, 0, 2});
            out.write(new byte[] {0, 10, 2, 1, 0, 0, 11, 4, 3, 0, 0, 2});
            out.writeInt(1001);
            out.writeUTF("Minh");
            out.writeInt(2001);
            out.writeUTF("Lan");
        }));
        // Anything opening the board queued is dropped, so TestSupport.sent later returns only
        // messages this test caused.
        TestSupport.clearSent();
    }

    @Test
    public void boardMessagesChangeTheBoardPage() throws Exception {
        assertSame(this.board, MainCanvas.page);
        // The player list holds exactly the two id and name pairs written in open().
        assertEquals(2, ((Vector) field("players")).size());
        // One more crate record takes the crate count from the two set up to three.
        this.router.handle(TestSupport.packet(-74, out -> out.write(new byte[] {0, 12, 4, 1})));
        assertEquals(3, ((Vector) field("crashes")).size());
        // a crate that an update breaks falls as a box
        this.router.handle(TestSupport.packet(-66, out -> out.write(new byte[] {-1, -1, 2, 1})));
        // Breaking removes one crate, three to two, and adds exactly one falling effect.
        assertEquals(2, ((Vector) field("crashes")).size());
        assertEquals(1, ((Vector) field("effects")).size());
        // In both -73 packets the int equals the number of bytes that follow: 8 here, 32 in the
        // move test.
        this.router.handle(TestSupport.packet(-73, out -> {
            out.writeShort(9);
            out.writeInt(8);
            out.write(new byte[] {3, 2, 0, 1, 0, 1, 0, 1});
        }));
        assertEquals(3, field("cols"));
        this.router.handle(TestSupport.packet(-67, out -> out.write(new byte[] {0, 0, 77, 1})));
        assertEquals(1, field("status"));
        // writeUTF encodes modified UTF-8, so the Vietnamese text must come back unchanged as the
        // board message.
        this.router.handle(TestSupport.packet(-46, out -> {
            out.writeShort(1);
            out.writeUTF("Lượt của bạn");
        }));
        assertEquals("Lượt của bạn", field("message"));
        // A short 1 followed by one name, int, int record becomes entries[0].
        this.router.handle(TestSupport.packet(-43, out -> {
            out.writeShort(1);
            out.writeUTF("Lan");
            out.writeInt(120);
            out.writeInt(1);
        }));
        assertEquals("Lan", ((RankEntry[]) field("entries"))[0].name);
        // the info dialog's OK answers with its value
        this.router.handle(TestSupport.packet(-75, out -> out.writeInt(5)));
        MainCanvas.activeDialog.press(MainCanvas.activeDialog.button(1));
        Message answer = TestSupport.sent();
        assertEquals(Opcodes.INFO_ANSWER, answer.command);
        // The value 5 from the -75 packet comes back as a big-endian four-byte int, hence {0, 0,
        // 0, 5}.
        assertArrayEquals(new byte[] {0, 0, 0, 5}, answer.getBody());
    }

    @Test
    public void aMoveEndsOnItsLastCellAndFreesTheBoard() throws Exception {
        // a move with no steps leaves the board free
        this.router.handle(TestSupport.packet(51, out -> out.writeByte(0)));
        assertEquals(0, BoardState.getBusy(this.board));
        // This larger -73 grid is in place before the move; its body is 2 bytes plus 30 zero
        // bytes, matching the int 32.
        this.router.handle(TestSupport.packet(-73, out -> {
            out.writeShort(9);
            out.writeInt(32);
            out.write(new byte[] {6, 5});
            out.write(new byte[30]);
        }));
        this.router.handle(TestSupport.packet(51, out -> out.write(new byte[] {3, 1, 0, 2, 0, 2, 1})));
        // After the move and the 76 packet arrive, the board reports busy 1 until the queued steps
        // have run.
        this.router.handle(TestSupport.packet(76, out -> {
            out.writeShort(8);
            out.writeUTF("A");
        }));
        assertEquals(1, BoardState.getBusy(this.board));
        // After three steps the local player sits at pixel (48, 24) and busy is back to 0, so the
        // move ends on its last cell.
        for (int i = 0; i < 3; i++) {
            this.board.runNext();
        }
        assertEquals(48, GameMidlet.localPlayer.x);
        assertEquals(24, GameMidlet.localPlayer.y);
        assertEquals(0, BoardState.getBusy(this.board));
        // One more step then leaves lastX 2 and lastY 1.
        this.board.runNext();
        assertEquals(2, BoardState.getLastX(this.board));
        assertEquals(1, BoardState.getLastY(this.board));
    }
}
