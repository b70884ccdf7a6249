/*
 * Keeps decoded bitmaps in one process-wide LRU cache, keyed by file path plus the decode options
 * that produced each bitmap. Both the cache's capacity and the size of each entry are counted in
 * kilobytes. The static block also starts a background HandlerThread and exposes its handler as
 * loaderHandler. If the configured size is zero or less, no cache is created; putBitmap then does
 * nothing and getBitmap returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

public final class BitmapCache {
    private static LruCache<String, Bitmap> bitmapCache;
    private static HandlerThread loaderThread = new HandlerThread("AcbImageLoader Thread");
    static Handler loaderHandler;

    static {
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
        // Cache size in KB: 15% of the maximum heap by default
        int readInt = ConfigReader.getInt(Math.round(Runtime.getRuntime().maxMemory() / 1024L * 15L / 100L), "libCommons", "ImageCache", "CacheSize");
        // With a 256 MB heap the default is 262144 KB times 15 / 100, or 39321 KB; a configured
        // value replaces it.
        if (bitmapCache == null && readInt > 0) {
            bitmapCache = new BitmapLruCache(readInt);
        }
    }

    static void putBitmap(String filePath, Bitmap bitmap, BitmapFactory.Options decodeOptions) {
        if (bitmap != null && bitmapCache != null && !TextUtils.isEmpty(filePath)) {
            String cacheKey = buildCacheKey(filePath, decodeOptions);
            synchronized (bitmapCache) {
                bitmapCache.put(cacheKey, bitmap);
            }
        }
    }

    static Bitmap getBitmap(String filePath, BitmapFactory.Options decodeOptions) {
        return (bitmapCache == null || TextUtils.isEmpty(filePath)) ? null : bitmapCache.get(buildCacheKey(filePath, decodeOptions));
    }

    /**
     * Null options give the bare path, so bitmaps decoded with and without options never share an
     * entry. For example, path /a.png with inSampleSize 2, inScaled true, other flags false,
     * densities 0 and no preferred config gives /a.png_F0F2F0T0_0.
     */
    private static String buildCacheKey(String filePath, BitmapFactory.Options decodeOptions) {
        if (decodeOptions == null) {
            return filePath;
        }
        StringBuilder stringBuilder = new StringBuilder(filePath);
        stringBuilder.append("_");
        stringBuilder.append(decodeOptions.inPurgeable ? "T" : "F");
        stringBuilder.append(decodeOptions.inDensity);
        stringBuilder.append(decodeOptions.inDither ? "T" : "F");
        stringBuilder.append(decodeOptions.inSampleSize);
        stringBuilder.append(decodeOptions.inInputShareable ? "T" : "F");
        stringBuilder.append(decodeOptions.inPreferredConfig != null ? decodeOptions.inPreferredConfig.ordinal() : 0);
        stringBuilder.append(decodeOptions.inScaled ? "T" : "F");
        stringBuilder.append(decodeOptions.inScreenDensity);
        stringBuilder.append("_");
        stringBuilder.append(decodeOptions.inTargetDensity);
        return stringBuilder.toString();
    }

    static final class BitmapLruCache extends LruCache {
        public BitmapLruCache(int size) {
            super(size);
        }

        /**
         * Returns the bitmap's size in KB to match the KB capacity, rounded down but at least 1; a
         * 100x100 ARGB_8888 bitmap is 40000 bytes, or 39 KB.
         */
        @Override
        protected final int sizeOf(Object key, Object value) {
            Bitmap bitmap = (Bitmap) value;
            int byteCount = Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
            byteCount /= 1024;
            return byteCount == 0 ? 1 : byteCount;
        }
    }
}
