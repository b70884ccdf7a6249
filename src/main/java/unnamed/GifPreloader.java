/*
 * Keeps a 1-based position, stored as current_gif_index in the gif preference store, into a config
 * map from position strings to GIF URLs, and prefetches those GIFs into the download cache.
 * preloadFrom starts downloads for up to four consecutive positions. Each successful download
 * posts EVENT_GIF_DOWNLOAD_SUCCESS carrying its URL, and GifVideoView listens for that event. The
 * other helpers check the cache or build the cached file path for a position or a URL.
 * advanceGifIndex moves the position on by one.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;

public class GifPreloader {

    /**
     * Read once when the class loads; the keys are decimal positions such as "1" or "2".
     */
    private static Map<String, String> gifUrls = GifConfig.getGifConfig();

    private static Downloader downloader = new Downloader();

    public static void preloadCurrent() {
        preloadFrom(PreferenceStore.forContext(AppHolder.gifStore).getInt("current_gif_index", 1));
    }

    public static boolean hasNextGif() {
        // True while the position is within the map's size: with 5 entries, index 5 gives true and
        // index 6 gives false.
        return PreferenceStore.forContext(AppHolder.gifStore).getInt("current_gif_index", 1) <= gifUrls.size();
    }

    public static void preloadFrom(int index) {
        // Covers positions index to index+3, so index 3 fetches 3, 4, 5 and 6; the batch stops at
        // the first position that has no URL.
        for (int i = index; i < index + 4; i++) {
            String url = gifUrls.get(String.valueOf(i));
            if (TextUtils.isEmpty(url)) {
                return;
            }
            GifPreloader.class.getSimpleName();
            new StringBuilder("cache gifs position : ").append(i).append(", url : ").append(url);
            // Each download gets its own callback, which captures its URL so the success event
            // names the right GIF.
            downloader.download(url, new Downloader.Callback() {
                @Override
                public void onSuccess() {
                    GifPreloader.class.getSimpleName();
                    new StringBuilder("cache gif success : ").append(url);
                    Event event = new Event();
                    event.putExtra("EXTRA_GIF_URL", url);
                    EventBus.post("EVENT_GIF_DOWNLOAD_SUCCESS", event);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    public static boolean hasCurrentGif() {
        int index = PreferenceStore.forContext(AppHolder.gifStore).getInt("current_gif_index", 1);
        return Downloader.isCached(gifUrls.get(String.valueOf(index)));
    }

    public static boolean hasGifAt(int index){
        return Downloader.isCached(gifUrls.get(String.valueOf(index)));
    }

    public static boolean isGifCached(String url) {
        return Downloader.isCached(url);
    }

    /**
     * Uses the same file naming as GameBannerManager.loadBitmap, so both read the same cache
     * layout.
     */
    public static String getGifPath(String url) {
        return new File(CacheFiles.getDir(), CacheFiles.getName(url) + "." + CacheFiles.getExt(url)).getPath();
    }

    public static String getCurrentGifUrl() {
        return gifUrls.get(String.valueOf(PreferenceStore.forContext(AppHolder.gifStore).getInt("current_gif_index", 1)));
    }

    public static String getCurrentGifPath() {
        int index = PreferenceStore.forContext(AppHolder.gifStore).getInt("current_gif_index", 1);
        return getGifPath(gifUrls.get(String.valueOf(index)));
    }

    public static void advanceGifIndex() {
        int current = PreferenceStore.forContext(AppHolder.gifStore).getInt("current_gif_index", 1);
        // There is no upper bound: once the position passes the last key, hasNextGif turns false
        // and Map.get returns null for that position.
        PreferenceStore.forContext(AppHolder.gifStore).putInt("current_gif_index", current + 1);
    }
}
