package Nothing;

/** The chat's ways of typing; the first is the one in use. */
public final class AvatarMenu {
    /**
     * Has a single entry, so that one is the method in use.
     */
    public static String[] inputMethods = {"Telex"};
}
