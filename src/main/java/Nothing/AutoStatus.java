package Nothing;

import Nothing.main.GameMidlet;

/** The HUD's two text lines, worked out again twice a second from what the program holds. */
public final class AutoStatus {
    private static String statusText = "";
    private static String detailText = "";
    private static int frames;

    public static String getStatusText() {
        return statusText;
    }

    public static String getDetailText() {
        return detailText;
    }

    public static void tick() {
        // Only every tenth call works it out again (calls 0, 10, 20 and so on). In between, the
        // last texts stay.
        if (frames++ % 10 != 0) {
            return;
        }
        statusText = StatusHud.labels[2] + ": " + (StatusHud.enabled ? Strings.autoOn : Strings.autoOff);
        detailText = World.actors.size() + " / HP " + GameMidlet.playerStats.hp;
    }
}
