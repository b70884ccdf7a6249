/*
 * Holds an OnlineWallpaperTabLayout and, when run, passes it to the static
 * OnlineWallpaperTabLayout.runPendingUpdate; the private constructor leaves create as the only
 * factory.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperTabLayout;

public final class TabLayoutRunnable implements Runnable {

    private final OnlineWallpaperTabLayout layout;

    private TabLayoutRunnable(final OnlineWallpaperTabLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(final OnlineWallpaperTabLayout layout) {
        return new TabLayoutRunnable(layout);
    }

    @Override
    public final void run() {
        OnlineWallpaperTabLayout.runPendingUpdate(layout);
    }

}
