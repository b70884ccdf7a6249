package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The junk the junk clean screen (JunkCleanAnimationActivity) can free: the app's cached files,
 * counted by a scan of its cache folders.
 */
public final class JunkCleanerHelper {
    /** The result of a scan. */
    public static final class JunkInfo {
        private final long totalSize;

        JunkInfo(long totalSize) {
            this.totalSize = totalSize;
        }

        /** Bytes of junk. */
        public long getTotalSize() {
            return totalSize;
        }
    }

    private static final JunkCleanerHelper INSTANCE = new JunkCleanerHelper();
    private static volatile boolean scanning;

    private JunkCleanerHelper() {
    }

    public static JunkCleanerHelper getInstance() {
        return INSTANCE;
    }

    /** Scans the cache folders now. */
    public static JunkInfo getJunkInfo() {
        Context context = AppContextProvider.getContext();
        scanning = true;
        try {
            return new JunkInfo(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
        } finally {
            scanning = false;
        }
    }

    /** True while a scan runs on another thread, when its sizes are not complete. */
    public static boolean isReady() {
        return scanning;
    }

    public long getJunkSize() {
        return getJunkInfo().getTotalSize();
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
