/*
 * Builds the cache path from the URL, then on a new thread fetches only when the file is absent,
 * and posts exactly one callback to the main thread with either the path or a DownloadError.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a game icon into the cache directory (one file per URL, reused once there) and
 * reports the path on the main thread.
 */
public final class IconDownloader {
    private IconDownloader() {
    }

    public static File cacheFile(Context context, String url) {
        // The file name is the hex of the URL's String hash; a hash of 255 gives the name ff under
        // game_icons.
        return new File(new File(context.getCacheDir(), "game_icons"), Integer.toHexString(url.hashCode()));
    }

    public static void download(Context context, final String url, final DownloadCallback callback) {
        final File file = cacheFile(context.getApplicationContext(), url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("game-icon") {
            @Override
            public void run() {
                String path = null;
                DownloadError error = null;
                try {
                    // An existing file counts as done and is reported without any network use.
                    if (!file.exists()) {
                        fetch(url, file);
                    }
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    // Removes any partial file so that a later call does not take it as cached.
                    file.delete();
                    error = new DownloadError("download_failed", e.toString());
                }
                final String finalPath = path;
                final DownloadError finalError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(finalPath, finalError);
                    }
                });
            }
        }.start();
    }

    private static void fetch(String url, File file) throws Exception {
        // A false result becomes an exception so that it takes the same delete-and-error path.
        if (!Downloader.fetch(url, file)) {
            throw new java.io.IOException("not downloaded: " + url);
        }
    }
}
