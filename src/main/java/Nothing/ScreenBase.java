package Nothing;

// Screen base class for game UI screens
public abstract class ScreenBase extends GameCanvasBase {
}
