/*
 * Captures a wallpaper page, a position and a URL and passes them unchanged to the static
 * OnlineWallpaperPage.runWallpaperTask when run. The constructor is private, so instances come
 * only from create.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperPage;

public final class OnlineWallpaperPageRunnable implements Runnable {

    private final OnlineWallpaperPage page;

    private final int position;

    private final String url;

    private OnlineWallpaperPageRunnable(final OnlineWallpaperPage page, final int position, final String url) {
        this.page = page;
        this.position = position;
        this.url = url;
    }

    public static Runnable create(final OnlineWallpaperPage page, final int position, final String url) {
        return new OnlineWallpaperPageRunnable(page, position, url);
    }

    @Override
    public final void run() {
        OnlineWallpaperPage.runWallpaperTask(page, position, url);
    }

}
