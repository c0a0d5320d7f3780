package Nothing;

/** Which server page is open (0: none) and the icons its entries use. */
public final class GameState {
    /**
     * HomeScreen.init sets this to 0 whenever it runs.
     */
    public static int screenId;
    /**
     * Icons are 16-pixel square cells.
     */
    public static SpriteSheet iconSprites = SpriteSheet.load("icons", 16, 16);
}
