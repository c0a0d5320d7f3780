/*
 * Supplies a shared headless MicroEmulator device, a MainCanvas laid out at 240 by 320 and a
 * Connection to localhost port 1. It also gives helpers to build packets and read the outgoing
 * queue. start is synchronized and guarded by started, so every test class can call it in setUp
 * while the setup runs once per JVM. sent and clearSent work directly on the queue of
 * Connection.instance.worker.
 */
package Nothing;

import Nothing.main.MainCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** A headless phone for the tests, a canvas on it, and a connection that never connects. */
final class TestSupport {
    /**
     * Lets a test write a body with a lambda that may throw, such as the IOException that
     * DataOutputStream methods declare.
     */
    interface Body {
        void write(DataOutputStream out) throws Exception;
    }

    /**
     * Read and written only inside synchronized start.
     */
    private static boolean started;

    static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        J2SEDevice device = new J2SEDevice();
        DeviceFactory.setDevice(device);
        // The context hands out a no-UI display component with J2SE input, display and fonts;
        // resources load from the test class path, and platformRequest returns false for every
        // URL.
        device.init(new EmulatorContext() {
            private final DisplayComponent component = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return TestSupport.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        });
        MainCanvas.instance = new MainCanvas();
        // Pixel checks in the tests, such as the table tap near the bottom margin, rely on this
        // 240 by 320 layout.
        MainCanvas.layout(240, 320);
        // Gives Connection.instance a worker whose queue sent and clearSent read; ClientTest swaps
        // in its own connection and restores this one.
        Connection.open("socket://localhost:1");
    }

    /** The oldest message the program queued for the server, or null. */
    static Message sent() {
        // Reading removes the message, so each call returns the next oldest one and repeated calls
        // drain the queue.
        java.util.Vector queue = Connection.instance.worker.queue;
        if (queue.isEmpty()) {
            return null;
        }
        Message m = (Message) queue.elementAt(0);
        queue.removeElementAt(0);
        return m;
    }

    static void clearSent() {
        Connection.instance.worker.queue.removeAllElements();
    }

    /**
     * Runs the lambda against an in-memory stream and returns exactly the bytes written, with
     * numbers in DataOutputStream's big-endian order.
     */
    static byte[] body(Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    static Packet packet(int command, Body body) throws Exception {
        // The command is cast to byte, so negative opcodes such as -65 pass through and values
        // above 127 wrap.
        return new Packet((byte) command, body(body));
    }
}
