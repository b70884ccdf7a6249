package unnamed;

import android.graphics.Bitmap;

/**
 * Blurs pictures in plain Java: the picture is scaled down first, so the blur is cheap and the
 * result is soft when drawn at full size.
 */
public final class BlurUtils {
    private BlurUtils() {
    }

    /** A copy of source scaled by scale and blurred with a box blur of the given radius. */
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        // Max 1 keeps a tiny scale from giving a zero size. Example: width 1080 at scale 0.1 gives
        // 108.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is mutable for setPixels and ARGB_8888, so each pixel is the 32-bit layout
        // unpacked below.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Rows then columns give a square box blur at about 2(2r+1) reads per pixel instead of
        // (2r+1)². Radius 0 leaves pixels unchanged.
        boxBlur(pixels, temp, width, height, radius, true);
        boxBlur(temp, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One pass, along rows when horizontal, else along columns: each pixel becomes the mean of its neighbours. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges and count shrinks, so edge pixels average
                // fewer neighbours instead of outside black.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // >>> keeps alpha unsigned; >> would sign-extend opaque pixels into a negative
                    // sum.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    private static Bitmap placeholder;

    /** A 1x1 transparent picture drawn where a picture could not be had. */
    public static synchronized Bitmap getPlaceholderBitmap() {
        // Made on first use and then reused; synchronized so two threads never make two.
        if (placeholder == null) {
            placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return placeholder;
    }
}
