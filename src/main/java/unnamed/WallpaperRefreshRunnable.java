package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.wallpaper.WallpaperLayout;

/**
 * A Runnable that calls WallpaperLayout.refreshWallpaper on the stored layout; instances come only
 * from create.
 */
public final class WallpaperRefreshRunnable implements Runnable {
    private final WallpaperLayout layout;

    private WallpaperRefreshRunnable(WallpaperLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(WallpaperLayout layout) {
        return new WallpaperRefreshRunnable(layout);
    }

    @Override
    public final void run() {
        WallpaperLayout.refreshWallpaper(this.layout);
    }
}
