package Nothing;

import java.util.Random;

import javax.microedition.lcdui.Image;

/** Integer maths: sine and cosine of whole degrees scaled by 1024. */
public final class MathUtil {
    public static Random random = new Random();
    public static int random(int n) {
        // The unsigned shift clears the sign bit, so the result is 0..n-1. n must be positive.
        return (random.nextInt() >>> 1) % n;
    }

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    /** The table index of an angle in degrees, brought into 0..359. */
    public static int degToIndex(int degrees) {
        // Java's % keeps the sign, so -90 becomes -90 + 360 = 270.
        return (degrees % 360 + 360) % 360;
    }

    public static int sin(int index) {
        // Rounded half up: index 90 gives 1024, and 30 gives 512.
        return (int) Math.floor(Math.sin(index * Math.PI / 180) * 1024 + 0.5);
    }

    public static int cos(int index) {
        return (int) Math.floor(Math.cos(index * Math.PI / 180) * 1024 + 0.5);
    }

    public static Image crop(int x, int y, int w, int h, Image image) {
        return Image.createImage(image, x, y, w, h, 0);
    }

    /** The step per frame that brings x, y to the target in about four frames; 0 when there. */
    public static int moveToward(int x, int y, int targetX, int targetY) {
        int far = Math.max(abs(targetX - x), abs(targetY - y));
        // The + 1 keeps the step at least 1, so motion never stalls. For example, 40 away moves
        // 11, 11, 11, 7.
        return far == 0 ? 0 : far / 4 + 1;
    }
}
