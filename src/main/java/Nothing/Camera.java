package Nothing;

import Nothing.main.MainCanvas;

/** The top left corner of the world on screen. */
public final class Camera {
    private static Camera instance = new Camera();
    public int x;
    public int y;

    public static Camera getInstance() {
        return instance;
    }

    public final void centerOn(int x, int y) {
        // Puts world point x, y at the screen centre. With centreX 88, x 200 gives camera.x 112.
        this.x = x - MainCanvas.centerX;
        this.y = y - MainCanvas.centerY;
    }
}
