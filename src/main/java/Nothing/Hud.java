package Nothing;

/** Shared art of the table: the cursor over the chosen card. */
public final class Hud {
    private static Hud instance;
    public SpriteSheet cursorSprite = SpriteSheet.load("cursor", 16, 16);

    /**
     * Created on the first call and shared by every caller after that.
     */
    public static Hud getInstance() {
        if (instance == null) {
            instance = new Hud();
        }
        return instance;
    }
}
