/*
 * Checks client behaviour off the board: a loopback socket round trip through Connection, walking
 * on a small map through HomeScreen.walk, Telex text entry in TelexInputScreen, and StatusHud's
 * automatic item use. setUp builds the emulator once and empties the outgoing queue, so
 * TestSupport.sent reports only what each test queues. The walking test builds its own map with
 * standAt and moves with walk.
 */
package Nothing;

import static org.junit.Assert.*;

import Nothing.main.GameMidlet;
import Nothing.main.MainCanvas;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

public class ClientTest {
    @Before
    public void setUp() {
        TestSupport.start();
        TestSupport.clearSent();
    }

    @Test
    public void connectionRoundTrip() throws Exception {
        // The current connection is saved, and the finally block puts it back, so later tests keep
        // queuing to the connection TestSupport opened, not to this closed one.
        Connection idle = Connection.instance;
        // Port 0 lets the system pick a free port; a backlog of 1 is enough for the single client,
        // and loopback keeps the socket local.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            Connection.open("socket://localhost:" + server.getLocalPort());
            Session.refresh();
            Socket client = server.accept();
            DataInputStream in = new DataInputStream(client.getInputStream());
            // A frame is one opcode byte then a four-byte body length, so HELLO arrives with
            // length 0; the reply below uses the same shape.
            assertEquals(Opcodes.HELLO, in.readByte());
            assertEquals(0, in.readInt());
            // The reply body holds two ints, a name and three shorts; only the name and the first
            // short are checked, as localPlayer.name and x.
            byte[] body = TestSupport.body(out -> {
                out.writeInt(3);
                out.writeInt(7);
                out.writeUTF("Minh");
                out.writeShort(36);
                out.writeShort(60);
                out.writeShort(1);
            });
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            out.writeByte(Opcodes.PLAYER);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            // Each pass calls dispatch so received messages are applied on this thread, giving up
            // after 100 passes of 20 ms, about two seconds.
            for (int i = 0; i < 100 && !"Minh".equals(GameMidlet.localPlayer.name); i++) {
                Thread.sleep(20);
                MessageRouter.getInstance().dispatch();
            }
            assertEquals("Minh", GameMidlet.localPlayer.name);
            assertEquals(36, GameMidlet.localPlayer.x);
            client.close();
        } finally {
            Connection.close();
            Connection.instance = idle;
            server.close();
        }
    }

    /** A 5 x 3 map of floor with a wall at (3, 2). */
    private static Actor standAt(int col, int row) {
        // Tiles are stored row by row, so index 13 is row 2 times width 5 plus column 3, the wall
        // cell.
        byte[] tiles = new byte[15];
        java.util.Arrays.fill(tiles, (byte) World.FLOOR);
        tiles[13] = 1;
        World.setMap(1, 5, 3, tiles);
        Actor player = new Player();
        // Positions are pixel centres, col * 24 + 12; column 0, row 2 gives (12, 60).
        player.setPosition(col * 24 + 12, row * 24 + 12);
        return player;
    }

    private static void walk(Actor player, int key, int frames) {
        // The key is held for frames - 10 frames and released for the last ten, so the final
        // frames show where the player settles with no input.
        MainCanvas.keyHeld[key] = true;
        for (int i = 0; i < frames; i++) {
            if (i == frames - 10) {
                MainCanvas.keyHeld[key] = false;
            }
            HomeScreen.walk(player);
        }
    }

    @Test
    public void walkingStopsAtWallsAndStepsAroundCorners() {
        // The player starts in the wall's row, and key 6 moves right, as x grows in both checks.
        Actor player = standAt(0, 2);
        // blocked by the wall at (3, 2) with floor above it: the player steps up a row
        walk(player, 6, 30);
        // Column 2 is the cell just left of the wall, and row 1 is the row above it.
        assertEquals(2 * 24 + 12, player.x);
        assertEquals(1 * 24 + 12, player.y);
        // then walks on to the map's edge and stops in the middle of the last tile
        walk(player, 6, 30);
        // x 108 is column 4's centre, the last column of the five-wide map.
        assertEquals(4 * 24 + 12, player.x);
        assertEquals(1 * 24 + 12, player.y);
    }

    @Test
    public void telexTypingSendsOnceInTwoSeconds() throws Exception {
        TelexInputScreen chat = TelexInputScreen.getInstance();
        // The keys typed here form â plus the acute mark, which must be sent as the single
        // character U+1EA5.
        chat.open('a', HomeScreen.getInstance());
        chat.handleKey('a');
        chat.tick();
        chat.tick();
        chat.handleKey('s');
        chat.tick();
        // Action 1 queues the text as CHAT, gives the local player a sprite and closes the screen.
        chat.handleAction(1);
        Message m = TestSupport.sent();
        assertEquals(Opcodes.CHAT, m.command);
        assertEquals("\u1ea5", new DataInputStream(new java.io.ByteArrayInputStream(m.getBody())).readUTF());
        assertNotNull(GameMidlet.localPlayer.sprite);
        assertFalse(TelexInputScreen.active);
        // Reopening and sending at once queues nothing; action 2 then closes the screen without
        // sending.
        chat.open('d', HomeScreen.getInstance());
        chat.handleAction(1);
        assertNull(TestSupport.sent());
        chat.handleAction(2);
        assertFalse(TelexInputScreen.active);
    }

    @Test
    public void hudUsesItemThreeAtLowHpAndTracksNoOrdinaryActor() throws Exception {
        // At HP 10 one update uses item 3, raising hp to 60 and queuing USE_ITEM whose body starts
        // with the short 3.
        GameMidlet.playerStats.hp = 10;
        Actor other = new Player();
        other.name = "Lan";
        other.id = 99;
        World.actors.addElement(other);
        StatusHud.getInstance().trackTarget(other);
        StatusHud.getInstance().update();
        assertEquals(60, GameMidlet.playerStats.hp);
        Message m = TestSupport.sent();
        assertEquals(Opcodes.USE_ITEM, m.command);
        assertEquals(3, new DataInputStream(new java.io.ByteArrayInputStream(m.getBody())).readShort());
        // A second update 300 ms later queues nothing more.
        Thread.sleep(300);
        StatusHud.getInstance().update();
        assertNull(TestSupport.sent());
        // The actor is taken back out of the shared World.actors list so later tests do not see
        // it.
        World.actors.removeElement(other);
    }
}
