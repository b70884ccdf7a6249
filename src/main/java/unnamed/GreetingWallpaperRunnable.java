/*
 * Applies a decoded bitmap as wallpaper through the greeting view. It then schedules
 * WallpaperResultRunnable with the outcome, after a delay that grows with the image size.
 */
package unnamed;

import android.graphics.Bitmap;

final class GreetingWallpaperRunnable implements Runnable {
    private final ScreenGreetingView greetingView;
    private final Bitmap bitmap;

    private GreetingWallpaperRunnable(ScreenGreetingView greetingView, Bitmap bitmap) {
        this.greetingView = greetingView;
        this.bitmap = bitmap;
    }

    public static Runnable create(ScreenGreetingView greetingView, Bitmap bitmap) {
        return new GreetingWallpaperRunnable(greetingView, bitmap);
    }

    public final void run() {
        boolean success = greetingView.setWallpaperImage(bitmap);
        // The delay is the pixel count divided by 10000 and capped at 1000. A 1080×1920 bitmap
        // gives 2073600 / 10000 = 207, and only images of about ten million pixels or more reach
        // the cap.
        int pixels = (bitmap.getWidth() * bitmap.getHeight()) / 10000;
        int delay = pixels <= 1000 ? pixels : 1000;
        DelayedExecutor.execute(WallpaperResultRunnable.create(greetingView, success), delay);
    }
}
