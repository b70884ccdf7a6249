/*
 * Background task that takes the wallpaper crop, blurs it with BlurUtils, and posts a
 * BackgroundSetter so the blurred bitmap becomes the overlay pager's background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class WallpaperBlurTask implements Runnable {
    private final SecurityOverlay overlay;

    @Override
    public final void run() {
        SecurityOverlay overlay = this.overlay;
        Context context = AppContextProvider.getContext();

        Bitmap wallpaper = SecurityOverlay.captureWallpaper(context);
        Bitmap blurredBitmap;
        // With no wallpaper, nothing is posted and the pager background stays unchanged.
        if (wallpaper != null) {
            blurredBitmap = BlurUtils.blur(wallpaper, 0.1f, 5);
            DelayedExecutor.post(new BackgroundSetter(overlay, blurredBitmap));
        }
    }

    private WallpaperBlurTask(SecurityOverlay overlay) {
        this.overlay = overlay;
    }

    public static Runnable createTask(SecurityOverlay overlay) {
        return new WallpaperBlurTask(overlay);
    }
}
