/*
 * Maps a URL to a file in an app cache directory, naming the file after the URL's MD5 hex digest,
 * and writes byte arrays to such files. The directory is picked once and kept in cacheDirectory.
 * External cache is used when storage is mounted, writable and has at least 10 MB free; otherwise
 * the internal cache is used.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class FileCacheUtils {
    private static String cacheDirectory;
    private static String fallbackPath = null;

    /**
     * Returns true only after a full write. A path with no parent directory returns false without
     * writing, and on IOException the stream is closed and the partial file deleted.
     */
    public static boolean writeFile(String path, byte[] data) {
        boolean isSucceed = false;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
                fileOutputStream = new FileOutputStream(path, false);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                fileOutputStream.close();
                isSucceed = true;
            }
        } catch (IOException e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            new File(path).delete();
        }
        return isSucceed;
    }

    /**
     * Returns an empty string for an empty URL or when no cache directory can be found.
     */
    public static String getCacheFilePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String cachePath = getCacheDir(context);
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }
        return cachePath + md5(url);
    }

    /**
     * The choice of directory is memoized, but mkdirs runs on every call so a deleted directory is
     * recreated. Null means neither cache directory is available.
     */
    private static String getCacheDir(Context context) {
        try {
            if (cacheDirectory == null) {
                File extCacheDir = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
                if (extCacheDir != null && !extCacheDir.canWrite()) {
                    extCacheDir = null;
                }
                if (extCacheDir == null) {
                    extCacheDir = context.getCacheDir();
                    if (extCacheDir == null) {
                        return null;
                    }
                } else if (getExternalFreeMegabytes() < 10) {
                    // Too little free external space: use the internal cache instead
                    extCacheDir = context.getCacheDir();
                    if (extCacheDir == null) {
                        return null;
                    }
                }
                cacheDirectory = extCacheDir.getPath() + File.separator;
            }
            new File(cacheDirectory).mkdirs();
            return cacheDirectory;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns -1 when storage is not mounted or StatFs fails, which is below 10 and so selects the
     * internal cache. For example, 2560 blocks of 4096 bytes is 10485760 bytes, or 10 MB, just
     * enough to keep external.
     */
    private static long getExternalFreeMegabytes() {
        long avaliableMegaBytes = -1;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                File externalStorage = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(externalStorage.getPath());
                long blockSize = (long) stat.getBlockSize();
                avaliableMegaBytes = (((long) stat.getAvailableBlocks()) * blockSize) / 1024;
                avaliableMegaBytes /= 1024;
            } catch (Exception e) {
            }
        }
        return avaliableMegaBytes;
    }

    private static String md5(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            digest.update(url.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Each byte becomes two lowercase hex digits. Masking with 15 removes sign
                // extension, so byte 0xAB (-85) gives a then b, and a successful digest always
                // yields 32 characters.
                hexString.append(Integer.toHexString((b >> 4) & 15));
                hexString.append(Integer.toHexString(b & 15));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
