package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's ad placements (native, express, interstitial and rewarded alike): a placement's
 * controller is made from its config (adPlacements.<placement>) once the placement is enabled;
 * placements asked to preload load at once. A placement without config has no controller, so it
 * loads no ads.
 */
public final class AdControllerFactory extends PlacementManager {
    private static final AdControllerFactory INSTANCE = new AdControllerFactory();

    /**
     * Names for needsLoad; nothing ever removes one, so a placement stays preloaded for the life
     * of the process.
     */
    private final Set<String> preloaded = new HashSet<>();

    private AdControllerFactory() {
    }

    public static AdControllerFactory getInstance() {
        return INSTANCE;
    }

    /** Asks for count ads of the placement ahead of their first show. */
    public static void warmUp(int count, String placement) {
        // Marked as preloaded before the controller is made, so needsLoad already answers true
        // when it is created.
        INSTANCE.preload(placement);
        AdPlacementController controller = INSTANCE.create(AppContext.getContext(), placement);
        if (controller != null) {
            controller.preloadAds(AppContext.getContext(), count);
        }
    }

    public synchronized void preload(String... placements) {
        for (String placement : placements) {
            preloaded.add(placement);
        }
        // The names are recorded first, so needsLoad is true for them once they are enabled.
        enablePlacements(placements);
    }

    @Override
    public synchronized boolean needsLoad(String placementName) {
        // Synchronized like preload, since the set is a plain HashSet.
        return preloaded.contains(placementName);
    }

    @Override
    public PlacementConfig getPlacementConfig(String placementName) {
        return PlacementConfig.create(placementName, ConfigFacade.getMap("adPlacements", placementName));
    }

    /** The placement's controller, or null when the placement has no config. */
    public AdPlacementController create(Context context, String placementName) {
        // Making a controller enables the placement; fetch and count do not, so they find nothing
        // until create or preload ran.
        enablePlacements(placementName);
        return getPlacement(context, getPlacementConfig(placementName));
    }

    /** A request for ads of the placement. */
    public static PlacementAdRequest create(String placementName) {
        return new PlacementAdRequest(placementName);
    }

    public static void reportShown(int count, String placementName) {
        AdEventReporter.logEvent("AcbAds_AppShowAd", "show", placementName, count);
    }

    /**
     * Takes one loaded ad of the given kind from the placement's inventory; another kind taken is
     * released. Empty when the placement is not enabled or has no config.
     */
    static <T> List<T> fetch(String placementName, Class<T> type) {
        List<T> ads = new ArrayList<>();
        AdPlacementController controller = INSTANCE.getPlacement(AppContext.getContext(), INSTANCE.getPlacementConfig(placementName));
        if (controller != null) {
            // At most one ad is taken. An ad of another kind is released, not put back, so asking
            // for the wrong kind still uses it up.
            for (CachedAd ad : controller.fetchAds(1, false)) {
                if (type.isInstance(ad)) {
                    ads.add(type.cast(ad));
                } else {
                    ad.release();
                }
            }
        }
        return ads;
    }

    /** How many loaded ads the placement holds; none is taken. 0 when it is not enabled or has no config. */
    static int count(String placementName) {
        AdPlacementController controller = INSTANCE.getPlacement(AppContext.getContext(), INSTANCE.getPlacementConfig(placementName));
        return controller == null ? 0 : controller.getInventorySize();
    }

    /** The native ads of a loaded list. */
    public static List<BaseNativeAd> toAdapters(List<CachedAd> ads) {
        List<BaseNativeAd> adapters = new ArrayList<>();
        for (CachedAd ad : ads) {
            // Ads of other kinds are left out, not released; the caller still owns them.
            if (ad instanceof BaseNativeAd) {
                adapters.add((BaseNativeAd) ad);
            }
        }
        return adapters;
    }
}
