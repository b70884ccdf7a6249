package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that calls WelcomeActivity.captureSystemWallpaper on the stored activity; instances
 * come only from create.
 */
public final class WelcomeCaptureWallpaperRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeCaptureWallpaperRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        return new WelcomeCaptureWallpaperRunnable(activity);
    }

    @Override
    public final void run() {
        WelcomeActivity.captureSystemWallpaper(this.activity);
    }
}
