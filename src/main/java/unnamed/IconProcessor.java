package unnamed;

import android.graphics.Bitmap;

/**
 * Trims the fully transparent border around an icon picture, so icons drawn with wide margins
 * show as large as the others once scaled to the icon size.
 */
public final class IconProcessor {
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; a 512x512 picture needs 262,144 ints, which is 1 MiB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel counts as drawn when its alpha, the top 8 bits of the ARGB int, is
                // non-zero. The unsigned shift keeps the value at 0 to 255.
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A wholly transparent picture, or one with no border, stays as it is.
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            return bitmap;
        }
        // For example, a 100x100 picture with content at x 10..89 and y 20..79 gives an 80x60 crop
        // starting at (10, 20).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
