package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/** Where downloaded ad icons and images are kept: one file per URL in the cache directory. */
public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    /** The file an URL is stored in, whether or not it was downloaded yet; null for no URL. */
    public static String getCacheFilePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "ad_resources");
        // The file name is the URL's hashCode in hex plus its length, e.g. hash 0x1a2b and length
        // 30 give "1a2b_30". URLs with equal hash and length share one file.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length()).getPath();
    }

    /** The stored file of an URL, or null when it was not downloaded. */
    public static String getCachedFilePath(Context context, String url) {
        String path = getCacheFilePath(context, url);
        return path != null && new File(path).exists() ? path : null;
    }

    /**
     * Overwrites any existing file and creates missing parent directories. Returns false on null
     * input, a failed mkdirs or any write error.
     */
    public static boolean saveToFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closes even after a failed write. A close error does not change the result already
            // chosen.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
