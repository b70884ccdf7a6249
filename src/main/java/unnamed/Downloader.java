/*
 * Downloads a URL into the file CacheFiles maps it to, on a new thread per request, and posts the
 * outcome to the main thread. Empty URLs fail and cached ones succeed synchronously on the calling
 * thread, before any thread starts. fetch does the transfer and returns whether the file now
 * stands at its final name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL once into CacheFiles (a partial file is never left under the final name) and
 * reports on the main thread. An already cached URL succeeds at once.
 */
public final class Downloader {
    public interface Callback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public static boolean isCached(String url) {
        // A URL counts as cached once its file exists; because fetch renames only a finished part
        // file, a half-written download never counts.
        return !TextUtils.isEmpty(url) && CacheFiles.fileFor(url).exists();
    }

    public void download(final String url, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return;
        }
        if (isCached(url)) {
            callback.onSuccess();
            return;
        }
        // Each call starts its own thread, so two calls for the same URL can run at once.
        new Thread("downloader") {
            @Override
            public void run() {
                final boolean ok = fetch(url, CacheFiles.fileFor(url));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }.start();
    }

    /** Downloads url into target through a ".part" file, so target never holds half a file. */
    static boolean fetch(String url, File target) {
        // The thread id keeps concurrent fetches of one target from sharing a part file, e.g.
        // x.png fetched on thread 12 is written as x.png.12.part.
        File partial = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A non-200 answer fails before any part file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return partial.renameTo(target);
        } catch (Exception e) {
            // Any exception, from connecting, reading or writing, drops the part file and reports
            // failure.
            partial.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
