package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that calls WelcomeActivity.applyDefaultWallpaper on the stored activity; instances
 * come only from create.
 */
public final class WelcomeDefaultWallpaperRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeDefaultWallpaperRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        return new WelcomeDefaultWallpaperRunnable(activity);
    }

    @Override
    public final void run() {
        WelcomeActivity.applyDefaultWallpaper(this.activity);
    }
}
