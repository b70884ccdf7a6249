package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Loads the interstitials of an H5 game, keyed by the game URL. No ad vendor is served in this
 * build, so a load ends without ads (the caller then reports "no_ad_loaded") and none are held.
 */
public final class InterstitialAdHolder {
    public interface LoadListener {
        void onAdsLoaded(List<InterstitialAd2> ads);

        void onFinished(AdError2 error);
    }

    private final String placement;
    private LoadListener listener;

    private InterstitialAdHolder(String placement) {
        this.placement = placement;
    }

    public static InterstitialAdHolder createLoader(String placement) {
        return new InterstitialAdHolder(placement);
    }

    /** The loaded ads waiting for the placement; empty while no vendor fills. */
    public static List<InterstitialAd2> getLoadedAds(String placement) {
        return Collections.emptyList();
    }

    /** The listener hears the end on the main thread, unless destroy came first. */
    public void load(LoadListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadListener l = InterstitialAdHolder.this.listener;
                if (l != null) {
                    l.onFinished(new AdError2(-1, "no_ad_loaded"));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
