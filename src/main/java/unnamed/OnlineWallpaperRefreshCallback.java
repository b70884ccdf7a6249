/*
 * Stateless refresh callback for OnlineWallpaperTabLayout: one shared instance, obtained through
 * get, forwards every onRefresh to the static OnlineWallpaperPage.refresh.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperPage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperTabLayout;

/**
 * Callback that will be called when refresh is required.
 */
public final class OnlineWallpaperRefreshCallback implements OnlineWallpaperTabLayout.RefreshCallback {

    /**
     * It holds no state, so one instance serves every caller.
     */
    private static final OnlineWallpaperRefreshCallback INSTANCE = new OnlineWallpaperRefreshCallback();

    private OnlineWallpaperRefreshCallback() {
    }

    public static OnlineWallpaperTabLayout.RefreshCallback get() {
        return INSTANCE;
    }

    @Override
    public final void onRefresh() {
        OnlineWallpaperPage.refresh();
    }

}
