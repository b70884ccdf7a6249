/*
 * Click handler on the gallery greeting's title that starts setting the stored image path as
 * wallpaper, then logs the click to analytics whether or not setWallpaper went ahead.
 */
package unnamed;

import android.view.View;

final class WallpaperClickListener implements View.OnClickListener {
    private final ScreenGreetingView screenView;
    private final String wallpaperPath;

    WallpaperClickListener(ScreenGreetingView screenView, String wallpaperPath) {
        this.screenView = screenView;
        this.wallpaperPath = wallpaperPath;
    }

    public final void onClick(View view) {
        screenView.setWallpaper(wallpaperPath);
        Analytics.logEvent("ScreenGreeting_SetAsWallpaper_Clicked", true);
    }
}
