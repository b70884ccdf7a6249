/*
 * Applies a bitmap as the system wallpaper through WallpaperManager, using one shared instance
 * that holds no state.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/** Sets a picture as the system wallpaper. */
public final class WallpaperSetter {
    private static final WallpaperSetter INSTANCE = new WallpaperSetter();

    private WallpaperSetter() {
    }

    public static WallpaperSetter getInstance() {
        return INSTANCE;
    }

    /**
     * A platform IOException reaches the caller; WallpaperSetterFactory's task catches it and
     * returns early.
     */
    public void setWallpaper(Context context, Bitmap bitmap) throws IOException {
        WallpaperManager.getInstance(context).setBitmap(bitmap);
    }
}
