package Nothing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image cut into frames of one size, left to right, then top to bottom. */
public final class SpriteSheet {
    private final Image image;
    private final int width;
    private final int height;

    private SpriteSheet(Image image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    /** The sheet name from the loaded archive; a sheet too small for one frame becomes blank. */
    public static SpriteSheet load(String name, int width, int height) {
        // A missing name comes back as a 64 by 64 blank.
        Image image = ResourceArchive.getImage(name);
        // A sheet smaller than one frame would have zero columns or rows, and the modulo in
        // drawFrame would divide by zero.
        if (image.getWidth() < width || image.getHeight() < height) {
            image = ResourceArchive.blank(width, height);
        }
        return new SpriteSheet(image, width, height);
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        // Example: a 64 by 32 image of 16 by 16 frames has 4 columns and 8 frames; frame 10 wraps
        // to 2, drawn from 32, 0.
        int columns = this.image.getWidth() / this.width;
        frame %= columns * (this.image.getHeight() / this.height);
        g.drawRegion(this.image, frame % columns * this.width, frame / columns * this.height, this.width, this.height, transform, x, y, anchor);
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }

    /**
     * Same as the other draw, anchored top left.
     */
    public final void draw(int frame, int x, int y, int transform, Graphics g) {
        drawFrame(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }
}
