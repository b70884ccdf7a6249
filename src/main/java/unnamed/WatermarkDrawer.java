/*
 * Draws a watermark drawable onto a bitmap as soon as it is constructed and keeps that bitmap for
 * callers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public class WatermarkDrawer {

    private static final String TAG = WatermarkDrawer.class.getSimpleName();

    public final Bitmap bitmap;

    private final Drawable watermark;

    public WatermarkDrawer(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.watermark = ContextCompat.getDrawable(LauncherApplication.getContext(), 2130839103);

        // A null bitmap or missing drawable leaves everything unchanged.
        if (this.bitmap != null && watermark != null) {
            new StringBuilder("bitmap:").append(bitmap.hashCode()).append(" start mark...");
            // Draws the mark over the top-left 40% of the bitmap.
            Canvas c = new Canvas(this.bitmap);
            watermark.setBounds(0, 0
                    , Math.round(bitmap.getWidth() * 0.4f)
                    , Math.round(bitmap.getHeight() * 0.4f));
            watermark.draw(c);
        }

    }
}
