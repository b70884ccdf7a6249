package unnamed;

import java.util.List;

/**
 * The interstitial placements: each call goes to the placement's controller through
 * AdControllerFactory, and fetch takes a loaded interstitial from its inventory.
 */
public final class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    private InterstitialManager() {
    }

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    /**
     * Goes through the factory instance, unlike the static fetch and getAdCount.
     */
    public void preload(String placement) {
        AdControllerFactory.getInstance().preload(placement);
    }

    /** Used by the game center before a preload; the manager is ready once loaded. */
    public static void ensureInitialized() {
        // The call only touches the singleton, which is created along with the class.
        getInstance();
    }

    /** Takes a loaded interstitial of the placement; empty while none is loaded. */
    public static List<BaseInterstitialAd> fetch(String placement) {
        return AdControllerFactory.fetch(placement, BaseInterstitialAd.class);
    }

    /** How many loaded interstitials the placement holds, without taking one. */
    public static int getAdCount(String placement) {
        return AdControllerFactory.count(placement);
    }

    public void enable(String[] placements) {
        AdControllerFactory.getInstance().enablePlacements(placements);
    }

    public void disable(String[] placements) {
        AdControllerFactory.getInstance().disablePlacements(placements);
    }

    /** Disables the placements for this session only; the next enable turns them on again. */
    public void disableFor(String[] placements) {
        disable(placements);
    }

    /** Records that an interstitial placement had its chance to show. */
    public static void log(String event) {
        // The event name goes to Analytics unchanged.
        Analytics.logEvent(event);
    }
}
