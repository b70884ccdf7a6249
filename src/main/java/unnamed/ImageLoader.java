package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads remote pictures into the app's cache directory, one file per URL, so that later views
 * find them there.
 */
public final class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();

    public interface Callback {
        void onLoaded(String url, boolean success);
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The cache file of the URL. */
    private File getFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // %032x pads with leading zeros, so the name is always 32 hex digits, even when the
            // digest starts with a zero byte.
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Falls back to the hex of String.hashCode if MD5 or UTF-8 is unavailable, so a file
            // name is always made.
            name = Integer.toHexString(url.hashCode());
        }
        return new File(new File(AppContextProvider.getContext().getCacheDir(), "images"), name);
    }

    public boolean isCached(String url) {
        // A null or empty URL counts as not cached, and the file system is not touched.
        return url != null && url.length() > 0 && getFile(url).exists();
    }

    /** Downloads the picture in the background; the callback, if any, runs on the main thread. */
    public void load(final String url, final Callback callback) {
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = download(url);
                // With a null callback, the download still runs; only the report is skipped.
                if (callback != null) {
                    DelayedExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(url, success);
                        }
                    });
                }
            }
        });
    }

    private boolean download(String url) {
        return Downloader.fetch(url, getFile(url));
    }
}
