package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Interstitials shown at feature exits (charging report, color phone, ...). An interstitial is
 * shown only once one was requested and an ad network delivered it; none is joined yet, so
 * showAd answers false.
 */
public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    private Context context;
    private final Set<String> requested = new HashSet<>();
    private final Set<String> loaded = new HashSet<>();

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void requestAd(String placement) {
        requested.add(placement);
    }

    public synchronized boolean showAd(String placement) {
        return loaded.remove(placement);
    }
}
