/*
 * Display helpers: a scale factor for sizes laid out against a 720 or 1080 reference width, and
 * drawing a drawable into a bitmap of a given size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class GameDisplayUtils {
    /**
     * Pixel width times density, divided by 1080 when density floors to 3 and by 720 otherwise;
     * 1080 px wide at density 3 gives 1080 × 3 / 1080 = 3.
     */
    public static float getScreenScale(Context context) {
        return ((float) (context.getResources().getDisplayMetrics().widthPixels * context.getResources().getDisplayMetrics().density)) / ((Math.floor((double) context.getResources().getDisplayMetrics().density) == 3.0d) ? 1080 : 720);
    }

    public static Bitmap drawableToBitmap(Context context, int drawableRes, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // ARGB_4444 stores two bytes per pixel, with less colour depth than ARGB_8888.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(createBitmap));
        return createBitmap;
    }
}
