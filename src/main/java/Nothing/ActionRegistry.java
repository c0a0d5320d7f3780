package Nothing;

import java.util.Hashtable;

/** The action requests that wait for the server's answer, by "id-kind-mode". */
public final class ActionRegistry {
    private static ActionRegistry instance = new ActionRegistry();
    /** The title of a target's usual menu; that menu also offers Strings.extraOption. */
    public static String defaultTitle = "Tùy chọn";
    /**
     * Keyed by "id-kind-mode", such as "7-0-0". Adding the same key again replaces its mode
     * instead of adding a second entry.
     */
    private final Hashtable pending = new Hashtable();
    /** The mode of the last answered request, sent back with its commands. */
    public int currentMode;

    public static ActionRegistry getInstance() {
        return instance;
    }

    public final boolean contains(String key) {
        return this.pending.containsKey(key);
    }

    public final void add(String key, int mode) {
        this.pending.put(key, new Integer(mode));
    }

    /** Takes the answered request off the list and keeps its mode. */
    public final void answer(String key, int mode) {
        // Removing a key that is not there does nothing, but the mode is still kept.
        this.pending.remove(key);
        this.currentMode = mode;
    }

    /** True while other requests still wait. */
    public static boolean isBusy(ActionRegistry registry) {
        return !registry.pending.isEmpty();
    }
}
