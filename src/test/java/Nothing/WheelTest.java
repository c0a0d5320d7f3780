/*
 * Tests WheelScreen: applying rewards to a player, opening the wheel over itself, and a charged
 * spin from key hold until the wheel stops. setUp builds the environment once, clears the world
 * and empties the outgoing queue. The spin test checks the queued SPIN, feeds WHEEL_RESULT, runs
 * update until spinCounter reaches zero and reads the private angle by reflection.
 */
package Nothing;

import static org.junit.Assert.*;

import Nothing.main.MainCanvas;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class WheelTest {
    @Before
    public void setUp() {
        TestSupport.start();
        World.clear();
        TestSupport.clearSent();
    }

    @Test
    public void rewardsAreAddedToThePlayer() {
        Actor player = new Player();
        player.currencies[0] = 100;
        player.experience = 10;
        Vector rewards = new Vector();
        // Types 2, 3 and 4 add to currencies[0], experience and currencies[2]: 100 + 500 = 600, 10
        // + 200 = 210 and 0 + 5 = 5; the type 1 reward leaves those three unchanged.
        rewards.addElement(new Reward((byte) 2, 500, "xu"));
        rewards.addElement(new Reward((byte) 3, 200, "xp"));
        rewards.addElement(new Reward((byte) 4, 5, "ngọc"));
        rewards.addElement(new Reward((byte) 1, 4, "x1"));
        WheelScreen.applyRewards(rewards, player, 0);
        assertEquals(600, player.currencies[0]);
        assertEquals(210, player.experience);
        assertEquals(5, player.currencies[2]);
    }

    @Test
    public void aWheelOpenedOverItselfKeepsItsPage() throws Exception {
        HomeScreen.getInstance().show();
        WheelScreen wheel = WheelScreen.getInstance();
        // Two opens in a row, with 7 then 8, must still leave HomeScreen as the page that action 2
        // goes back to.
        MessageRouter.getInstance().handle(TestSupport.packet(Opcodes.WHEEL_OPEN, out -> out.writeShort(7)));
        MessageRouter.getInstance().handle(TestSupport.packet(Opcodes.WHEEL_OPEN, out -> out.writeShort(8)));
        wheel.update();
        wheel.handleAction(2);
        assertSame(HomeScreen.getInstance(), MainCanvas.page);
    }

    @Test
    public void aChargedSpinIsSentAndTheWheelStopsOnAWholeSegment() throws Exception {
        WheelScreen wheel = WheelScreen.getInstance();
        wheel.open(HomeScreen.getInstance(), (short) 7);
        // Action 0, then key 5 held for 20 ticks and pressed once more, queues SPIN with the wheel
        // id 7 as a short and the int 57.
        wheel.handleAction(0);
        MainCanvas.keyHeld[5] = true;
        for (int i = 0; i < 20; i++) {
            wheel.tick();
        }
        MainCanvas.keyHeld[5] = false;
        MainCanvas.keyPressed[5] = true;
        wheel.tick();
        Message spin = TestSupport.sent();
        assertEquals(Opcodes.SPIN, spin.command);
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(spin.getBody()));
        assertEquals(7, body.readShort());
        assertEquals(57, body.readInt());
        // The result is a byte 3 followed by three rewards of types 2 to 4, each worth 10 with an
        // empty label.
        MessageRouter.getInstance().handle(TestSupport.packet(Opcodes.WHEEL_RESULT, out -> {
            out.writeByte(3);
            for (int type = 2; type <= 4; type++) {
                out.writeByte(type);
                out.writeInt(10);
                out.writeUTF("");
            }
        }));
        assertTrue(wheel.spinCounter > 0);
        // Gives the wheel up to 5000 updates to come to rest.
        for (int i = 0; i < 5000 && wheel.spinCounter > 0; i++) {
            wheel.update();
        }
        assertEquals(0, wheel.spinCounter);
        Field angle = WheelScreen.class.getDeclaredField("angle");
        angle.setAccessible(true);
        // Integer division by 20 and then % 30 must give 0: angle 1200 gives 60 and 60 % 30 = 0,
        // while 1220 gives 61 and fails.
        assertEquals(0, angle.getInt(wheel) / 20 % 30);
    }
}
