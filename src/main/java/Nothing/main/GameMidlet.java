package Nothing.main;

import Nothing.Account;
import Nothing.Actor;
import Nothing.ByteState;
import Nothing.Connection;
import Nothing.HomeScreen;
import Nothing.PacketHandler;
import Nothing.Player;
import Nothing.Session;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: creates the canvas, connects to the server named by the "server" setting (an app
 * property or a system property, default this machine) and opens the home page.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    /**
     * Always a Player, though typed as Actor.
     */
    public static Actor localPlayer = new Player();
    /** The player's hp and mp. */
    public static ByteState playerStats = new ByteState();
    public static Account account = new Account();
    public static Display display;

    public GameMidlet() {
        instance = this;
        MainCanvas.instance = new MainCanvas();
    }

    protected final void startApp() {
        // A display already set means a resume after pauseApp: no second connection or handler
        // registration.
        if (display != null) {
            MainCanvas.resume();
            return;
        }
        display = Display.getDisplay(this);
        display.setCurrent(MainCanvas.instance);
        // Handlers go in before the connection opens; the loop starts last, after the home page is
        // set.
        PacketHandler.register();
        // The address comes from the app property, then the system property, then this machine on
        // port 19128.
        String address = getAppProperty("server");
        if (address == null) {
            address = System.getProperty("server");
        }
        if (address == null) {
            address = "socket://localhost:19128";
        }
        Connection.open(address);
        Session.refresh();
        HomeScreen.init();
        HomeScreen.open();
        MainCanvas.instance.start();
    }

    protected final void pauseApp() {
        MainCanvas.paused = true;
    }

    /**
     * The loop stops first, then the connection closes.
     */
    protected final void destroyApp(boolean unconditional) {
        MainCanvas.running = false;
        Connection.close();
    }

    public static void openUrl(String url) {
        try {
            // Failures are printed, not passed to the caller.
            instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends an SMS through the phone's own messaging. */
    public static void sendMessage(String address, String body) {
        openUrl("sms:" + address + "?body=" + body);
    }
}
