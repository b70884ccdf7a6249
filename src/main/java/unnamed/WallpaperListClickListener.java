/*
 * Forwards clicks to the static OnlineWallpaperListView.handleClick with the list view given at
 * creation rather than the clicked view; create is the only factory, since the constructor is
 * private.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperListView;

/**
 * Click listener for {@link OnlineWallpaperListView}.
 */
public final class WallpaperListClickListener implements View.OnClickListener {

    private final OnlineWallpaperListView view;

    private WallpaperListClickListener(final OnlineWallpaperListView view) {
        this.view = view;
    }

    public static View.OnClickListener create(final OnlineWallpaperListView view) {
        return new WallpaperListClickListener(view);
    }

    @Override
    public final void onClick(View v) {
        OnlineWallpaperListView.handleClick(view);
    }

}
