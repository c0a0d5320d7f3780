/*
 * Holds an optional image with its cached size and an index. The no-argument constructor leaves
 * the image null and the index at -1, and draw does nothing until an image is set.
 */
package Nothing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageFrame {
    public Image image;
    public short width;
    public short height;
    public int index;
    
    public ImageFrame() {
        this.index = -1;
    }
    
    public ImageFrame(final Image image) {
        this.image = image;
        this.index = 0;
        this.width = (short)image.getWidth();
        this.height = (short)image.getHeight();
    }

    public final void draw(Graphics g, int x, int y, int anchor) {
        if (this.image != null) {
            g.drawImage(this.image, x, y, anchor);
        }
    }
}
