/*
 * Each wallpaper engine waits for two events that may come in either order: the pack-loaded
 * callback and the surface being created. It shows the wallpaper only once both have happened. An
 * engine reads the chosen wallpaper name once, when it is built, and passes itself to the loader
 * as the callback. Showing uses the pack's video file when it exists on disk, looped on the
 * surface by a MediaPlayer. Otherwise it draws the first PNG under the textures folder, stretched
 * to the surface frame. The player is released when the surface goes away or the engine is
 * destroyed.
 */
package com.torteren.antivirus.boost.cleaner.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

import unnamed.LiveWallpaperLoader;
import unnamed.LiveWallpaperProvider;
import unnamed.ResourcePack;

/**
 * The app's live wallpaper service; AppInfoManager tells it apart from other live wallpapers.
 * An engine starts by getting the pack of the wallpaper LiveWallpaperProvider names, unless it
 * is unpacked already, and shows the pack on its surface: its video, or its picture where the
 * pack has no video.
 */
public class GLWallpaperService extends WallpaperService {
    private static final String TAG = "GLWallpaperService";
    /** The pack folder that holds the pictures LiveWallpaperProvider.loadBitmap reads. */
    private static final String TEXTURES = "shader-textures/";

    @Override
    public Engine onCreateEngine() {
        // The name is read here once per engine, so a later change of wallpaper reaches only
        // engines created after it.
        return new PackEngine(LiveWallpaperProvider.getInstance().getLiveWallpaperName());
    }

    /** Shows the named wallpaper's pack once both the pack and the surface are there. */
    final class PackEngine extends Engine implements ResourcePack.PackCallback {
        private final String name;
        /**
         * Set by the loader callback; together with surfaceReady it forms the gate that show()
         * checks.
         */
        private boolean packLoaded;
        private boolean surfaceReady;
        private MediaPlayer player;
        private Bitmap picture;

        PackEngine(String name) {
            this.name = name;
            // A null or empty name starts no load, so packLoaded stays false and this engine never
            // draws anything.
            if (!TextUtils.isEmpty(name)) {
                LiveWallpaperLoader.getInstance().load(name, this);
            }
        }

        @Override
        public void onPackLoaded() {
            packLoaded = true;
            show();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceReady = true;
            show();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Cleared before the player is released, so a later pack callback cannot start
            // playback on a surface that is gone.
            surfaceReady = false;
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void show() {
            // Both events must have arrived; a live player means the video is already running, so
            // repeated calls do nothing.
            if (!packLoaded || !surfaceReady || player != null) {
                return;
            }
            LiveWallpaperProvider provider = LiveWallpaperProvider.getInstance();
            Uri video = provider.getVideoUri(name);
            // The video takes priority whenever its file is present; the picture is only the
            // fallback.
            if (new File(video.getPath()).exists()) {
                play(video);
                return;
            }
            if (picture == null) {
                for (String file : provider.getFileNames(name, true)) {
                    if (file.startsWith(TEXTURES) && file.endsWith(".png")) {
                        // Strips the folder prefix and the four-character ".png" suffix, so
                        // "shader-textures/sky.png" becomes the name "sky".
                        picture = provider.loadBitmap(name, file.substring(TEXTURES.length(), file.length() - 4));
                        break;
                    }
                }
            }
            SurfaceHolder holder = getSurfaceHolder();
            // With no picture, no canvas is locked; lockCanvas can also return null, and then
            // nothing is drawn.
            Canvas canvas = picture == null ? null : holder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(picture, null, holder.getSurfaceFrame(), null);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        private void play(Uri video) {
            player = new MediaPlayer();
            try {
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(GLWallpaperService.this, video);
                player.setLooping(true);
                player.prepare();
                player.start();
            } catch (IOException e) {
                Log.e(TAG, "Cannot play " + video, e);
                // A player that failed to set up is released, so the next surface or pack event
                // can try again through show().
                release();
            }
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
