/*
 * Wraps a bitmap in a BitmapDrawable and sets it as the background of the overlay's view pager.
 * WallpaperBlurTask posts it through DelayedExecutor once the wallpaper has been blurred.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BackgroundSetter implements Runnable {
    private final SecurityOverlay overlay;
    private final Bitmap bitmap;

    @Override
    public final void run() {
        SecurityOverlay overlay = this.overlay;
        Bitmap bitmap = this.bitmap;

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        overlay.viewPager.setBackgroundDrawable(drawable);
    }

    BackgroundSetter(SecurityOverlay overlay, Bitmap bitmap) {
        this.overlay = overlay;
        this.bitmap = bitmap;
    }
}
