/*
 * A Runnable that, when run, hands the stored bitmap to WallpaperLayout.setWallpaperBitmap for the
 * stored layout; create is the only way to build one, since the constructor is private.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torteren.antivirus.boost.cleaner.desktop.wallpaper.WallpaperLayout;

public final class WallpaperBitmapRunnable implements Runnable {
    private final WallpaperLayout layout;
    private final Bitmap bitmap;

    private WallpaperBitmapRunnable(WallpaperLayout layout, Bitmap bitmap) {
        this.layout = layout;
        this.bitmap = bitmap;
    }

    public static Runnable create(WallpaperLayout layout, Bitmap bitmap) {
        return new WallpaperBitmapRunnable(layout, bitmap);
    }

    @Override
    public final void run() {
        WallpaperLayout.setWallpaperBitmap(this.layout, this.bitmap);
    }
}
