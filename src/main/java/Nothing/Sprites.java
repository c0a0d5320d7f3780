package Nothing;

import javax.microedition.lcdui.Graphics;

/** The frames that items and avatars are drawn from; blank where no art is shipped. */
public final class Sprites {
    public static ImageFrame[] frames = new ImageFrame[0];

    /** Makes count blank frames of the given size. */
    public static void init(int count, int width, int height) {
        // Replaces every frame; frames taken earlier keep their old images.
        frames = new ImageFrame[count];
        for (int i = 0; i < count; i++) {
            frames[i] = new ImageFrame(ResourceArchive.blank(width, height));
        }
    }

    public static ImageFrame getFrame(int id) {
        // An id out of range gives a new empty frame, which draw skips.
        return id >= 0 && id < frames.length ? frames[id] : new ImageFrame();
    }

    /** Draws avatar icon centred in a box of width w whose top left is x, y. */
    public final void draw(Graphics g, int icon, int x, int y, int w) {
        ImageFrame frame = getFrame(icon);
        // A frame without an image draws nothing.
        if (frame.image != null) {
            g.drawImage(frame.image, x + w / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
