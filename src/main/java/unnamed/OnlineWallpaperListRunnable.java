/*
 * Holds an OnlineWallpaperListView and, when run, passes it to the static runPending on that
 * class; create is the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperListView;

public final class OnlineWallpaperListRunnable implements Runnable {

    private final OnlineWallpaperListView view;

    private OnlineWallpaperListRunnable(final OnlineWallpaperListView view) {
        this.view = view;
    }

    public static Runnable create(final OnlineWallpaperListView view) {
        return new OnlineWallpaperListRunnable(view);
    }

    @Override
    public final void run() {
        OnlineWallpaperListView.runPending(view);
    }

}
