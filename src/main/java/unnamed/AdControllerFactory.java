package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's native ad placements: a placement's controller is made from its remote config
 * (nativeAds.<placement>) once the placement is enabled; placements asked to preload load at once.
 * A placement without config has no controller, so it loads no ads.
 */
public final class AdControllerFactory extends PlacementManager {
    private static final AdControllerFactory INSTANCE = new AdControllerFactory();

    private final Set<String> preloaded = new HashSet<>();

    private AdControllerFactory() {
    }

    public static AdControllerFactory getInstance() {
        return INSTANCE;
    }

    /** Asks for count ads of the placement ahead of their first show. */
    public static void warmUp(int count, String placement) {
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
        enablePlacements(placements);
    }

    @Override
    public synchronized boolean needsLoad(String placementName) {
        return preloaded.contains(placementName);
    }

    @Override
    public PlacementConfig getPlacementConfig(String placementName) {
        return PlacementConfig.create(placementName, ConfigFacade.getMap("nativeAds", placementName));
    }

    /** The placement's controller, or null when the placement has no config. */
    public AdPlacementController create(Context context, String placementName) {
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

    /** The native ads of a loaded list. */
    public static List<NativeAdAdapter2> toAdapters(List<CachedAd> ads) {
        List<NativeAdAdapter2> adapters = new ArrayList<>();
        for (CachedAd ad : ads) {
            if (ad instanceof NativeAdAdapter2) {
                adapters.add((NativeAdAdapter2) ad);
            }
        }
        return adapters;
    }
}
