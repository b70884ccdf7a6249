package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;

/**
 * Where Downloader keeps a downloaded URL: the cache's "downloads" directory, a name hashed from
 * the URL and the URL path's extension.
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    public static File getDir() {
        File dir = new File(AppContextProvider.getContext().getCacheDir(), "downloads");
        // Created on every call so callers can write at once. An existing directory is left as is.
        dir.mkdirs();
        return dir;
    }

    /** The MD5 of the URL in hex. */
    public static String getName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masked to 0..255 so negative bytes print as two hex digits, e.g. -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Falls back to the hashCode in hex if MD5 or UTF-8 is unavailable.
            return Integer.toHexString(url.hashCode());
        }
    }

    /** The last path segment's extension, "tmp" when it has none. */
    public static String getExt(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        // No path segment, no dot or a trailing dot all give "tmp". "a.b.jpg" gives "jpg".
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        String ext = dot < 0 ? "" : segment.substring(dot + 1);
        return TextUtils.isEmpty(ext) ? "tmp" : ext;
    }

    /**
     * The same URL always maps to the same file, so a repeated download finds it.
     */
    static File fileFor(String url) {
        return new File(getDir(), getName(url) + "." + getExt(url));
    }
}
