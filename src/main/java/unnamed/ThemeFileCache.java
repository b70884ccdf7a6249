/*
 * Maps each url to a file in the cache's theme_files folder and fetches it there on one background
 * thread. getInstance builds the single instance on first use, so calling init only chooses the
 * context sooner. download checks for an existing file before fetching, and reports through the
 * Callback on the worker thread.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads theme files (videos, images) into the app's cache. A file is named by the key of its
 * url, so the same url is fetched only once.
 */
public final class ThemeFileCache {
    public interface Callback {
        void onDownloaded(File file);

        void onFailed();
    }

    private static ThemeFileCache instance;

    private final File dir;
    /**
     * One worker thread, so downloads run one after another in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThemeFileCache(Context context) {
        this.dir = new File(context.getCacheDir(), "theme_files");
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ThemeFileCache(context.getApplicationContext());
        }
    }

    public static synchronized ThemeFileCache getInstance() {
        // Builds the instance from the app-wide context if init was not called first.
        init(AppContextProvider.getContext());
        return instance;
    }

    public static File getCacheDir() {
        return getInstance().dir;
    }

    /** The file name for a url: the hex MD5 of the url. */
    public static String toKey(String url) {
        try {
            // MD5 of the UTF-8 bytes gives 16 bytes, each written as two lowercase hex digits, so
            // a key from this path is 32 characters long.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Used if the digest or the encoding is unavailable: the url's hash code in decimal,
            // which can start with a minus sign.
            return String.valueOf(url.hashCode());
        }
    }

    public static boolean isCached(String url) {
        return getCachedFile(url).exists();
    }

    public static File getCachedFile(String url) {
        return new File(getCacheDir(), toKey(url));
    }

    public static boolean isKept(Set<String> keys, String fileName) {
        return keys.contains(fileName);
    }

    public void download(final String url, final Callback callback) {
        // Only the name is worked out here; whether the file exists is checked when the task runs,
        // so a file written by an earlier queued download counts.
        final File target = new File(dir, toKey(url));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (target.exists()) {
                    // Both callbacks are called on the worker thread, not the main thread.
                    callback.onDownloaded(target);
                    return;
                }
                if (Downloader.fetch(url, target)) {
                    callback.onDownloaded(target);
                    return;
                }
                callback.onFailed();
            }
        });
    }
}
