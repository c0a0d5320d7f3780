package Nothing;

/** A box dropping from a broken crate to groundY, in screen pixels. */
final class FallingBox extends Positioned {
    int width = 16;
    int height = 16;
    int speedX;
    int speedY;
    int groundY;

    FallingBox(int x, int y, int groundY) {
        this.x = x;
        this.y = y;
        this.groundY = groundY;
        // The sideways speed is set by the random draw.
        this.speedX = MathUtil.random(5) - 2;
        // A negative speed first sends the box up the screen.
        this.speedY = -4;
    }
}
