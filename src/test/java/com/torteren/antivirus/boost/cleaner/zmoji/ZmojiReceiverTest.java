/*
 * Writes an 8 by 8 red PNG to the cache and broadcasts the emoji library's set-as-wallpaper action
 * with the file's path, for the manifest-declared receiver to handle. The test then polls for a
 * system wallpaper file, decodes it and checks that its middle pixel is red. It also checks that
 * the next started activity is a home intent limited to this package.
 */
package com.torteren.antivirus.boost.cleaner.zmoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class ZmojiReceiverTest {

    /** The emoji library's broadcast reaches the declared receiver, which sets the wallpaper. */
    @Test
    public void setAsWallpaperSetsThePictureAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets start-up tasks on the main looper finish before the broadcast.
        ShadowLooper.idleMainLooper();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "zmoji.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the colour survives exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.sendBroadcast(new Intent("com.futurebits.zmoji.lib.intent.action.SET_AS_WALLPAPER")
                .putExtra("com.futurebits.zmoji.lib.extra.SET_AS_WALLPAPER", file.getPath()));

        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s, running the main looper between checks, since the wallpaper may be
        // set after sendBroadcast returns; on timeout the decode below fails.
        while (wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ParcelFileDescriptor file2 = wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
        Bitmap wallpaper = BitmapFactory.decodeFileDescriptor(file2.getFileDescriptor());
        // Pixel (4, 4) lies in the middle of the 8 by 8 picture.
        assertEquals(Color.RED, wallpaper.getPixel(4, 4));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), home.getPackage());
    }
}
