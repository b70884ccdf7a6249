package unnamed;

/**
 * The native and express ad placements, as the app's features switch them on and off: each call
 * goes to the placement's controller through AdControllerFactory.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void preload(String placement) {
        AdControllerFactory.getInstance().preload(placement);
    }

    /** Asks the placement's controller for an ad ahead of its show. */
    public void loadAd(String placement) {
        // Goes through the static warmUp with a count of 1, not through the instance's preload().
        AdControllerFactory.warmUp(1, placement);
    }

    /** Disables the placements; their controllers release the ads they hold. */
    public void unloadAds(String[] placements) {
        // unloadAds() and disable() do the same thing: both disable the placements.
        AdControllerFactory.getInstance().disablePlacements(placements);
    }

    public void enable(String placement) {
        AdControllerFactory.getInstance().enablePlacements(placement);
    }

    public void disable(String[] placements) {
        AdControllerFactory.getInstance().disablePlacements(placements);
    }
}
