/*
 * Reacts to wallpaper loading by setting the launcher's isInitialized flag to true when a load
 * starts and to false when it finishes. On finish it also gets a shuffle hint from
 * OneTapWallpaperView. When that hint is 0 or 1, it passes the value to Launcher.access$2900; any
 * other hint does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.torteren.antivirus.boost.cleaner.customize.onetap.OneTapWallpaperView;

final class WallpaperListener
        extends WallpaperLoader.Callback {
    final Launcher launcher;

    WallpaperListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public final void onLoadStarted(Drawable paramDrawable) {
        this.launcher.isInitialized = true;
    }

    @Override
    public final void onLoadFinished(Drawable paramDrawable) {
        this.launcher.isInitialized = false;
        // getShuffleCountAndRecord runs on every finished load, before the hint is chosen.
        switch (OneTapWallpaperView.getShuffleHint(OneTapWallpaperView.getShuffleCountAndRecord())) {
            case 0:
                Launcher.access$2900(this.launcher, 0);
                break;
            case 1:
                Launcher.access$2900(this.launcher, 1);
                break;
            default:
                break;
        }
    }
}
