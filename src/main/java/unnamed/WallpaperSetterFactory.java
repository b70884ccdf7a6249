package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The work ZmojiReceiver runs off the main thread for SET_AS_WALLPAPER: the picture at the given
 * path becomes the system wallpaper, then the home screen opens if asked.
 */
public final class WallpaperSetterFactory {
    private WallpaperSetterFactory() {
    }

    public static Runnable create(String path, Context context, boolean startLauncher) {
        return () -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A missing or unreadable file decodes to null: nothing changes and the home screen
            // does not open.
            if (bitmap == null) {
                return;
            }
            try {
                WallpaperSetter.getInstance().setWallpaper(context, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed set stops here too, so the home screen opens only once the wallpaper is
                // in place.
                return;
            }
            AllAppsCallbackFactory.create(startLauncher, context).run();
        };
    }
}
