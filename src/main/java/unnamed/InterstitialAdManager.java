package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interstitials shown at feature exits (charging report, color phone, ...): requestAd loads one
 * through the placement's controller, and showAd shows it once it arrived.
 */
public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    private Context context;
    /**
     * At most one waiting interstitial per placement; every access holds this manager's lock.
     */
    private final Map<String, BaseInterstitialAd> loaded = new HashMap<>();

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Loads an interstitial for the placement unless one is waiting; a failure is only logged. */
    public synchronized void requestAd(final String placement) {
        // Skips only once an ad has arrived. Two requests before that both load, and the callback
        // releases the extra.
        if (loaded.containsKey(placement)) {
            return;
        }
        AdControllerFactory.create(placement).load(new AdLoader.LoadListener() {
            @Override
            public void onAdsLoaded(List<CachedAd> ads) {
                // Locks the manager because showAd and requestAd use the same map.
                synchronized (InterstitialAdManager.this) {
                    for (CachedAd ad : ads) {
                        // Keeps the first interstitial only; every other ad, including later
                        // duplicates, is released.
                        if (ad instanceof BaseInterstitialAd && !loaded.containsKey(placement)) {
                            loaded.put(placement, (BaseInterstitialAd) ad);
                        } else {
                            ad.release();
                        }
                    }
                }
            }

            @Override
            public void onError(AdFailure error) {
                if (error != null) {
                    Logger.debug("InterstitialAdManager", placement + ": " + error.message);
                }
            }
        });
    }

    /** Shows the placement's loaded interstitial; false when none arrived. */
    public synchronized boolean showAd(String placement) {
        // Removing before showing means each loaded ad is shown at most once.
        BaseInterstitialAd ad = loaded.remove(placement);
        if (ad == null) {
            return false;
        }
        ad.show();
        return true;
    }
}
