package Nothing;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images packed in one resource: a short count, then for each a UTF name, an int length and the
 * PNG bytes. A name that is not there, or an archive that is not shipped, gives a blank image.
 */
public final class ResourceArchive {
    /**
     * Name to Image; replaced as a whole, never merged across archives.
     */
    private static Hashtable images = new Hashtable();

    public static void load(String name) {
        // Cleared first, so images of the previous archive are gone even if this load fails.
        images = new Hashtable();
        try {
            InputStream stream = ResourceArchive.class.getResourceAsStream("/" + name);
            if (stream == null) {
                return;
            }
            DataInputStream in = new DataInputStream(stream);
            // A negative count loads nothing.
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // A bad PNG or a short stream ends the load; images read before it stay.
                images.put(key, Image.createImage(data, 0, data.length));
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Image getImage(String key) {
        Image image = (Image) images.get(key);
        // A missing name gives a new 64 by 64 blank each call; it is not stored.
        return image != null ? image : blank(64, 64);
    }

    /** A transparent image, the placeholder for art that is not shipped. */
    public static Image blank(int width, int height) {
        // A zeroed int array with alpha on is fully transparent.
        return Image.createRGBImage(new int[width * height], width, height, true);
    }

    public static void dispose() {
        images = new Hashtable();
    }
}
