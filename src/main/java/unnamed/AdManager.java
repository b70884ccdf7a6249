package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which native ad placements are enabled and which were asked to preload. No ad network
 * is joined yet: a placement's ads are only requested once the ads feature supplies a loader.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    final Set<String> enabled = new HashSet<>();
    final Set<String> preloaded = new HashSet<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void preload(String placement) {
        preloaded.add(placement);
    }

    public synchronized void loadAd(String placement) {
        preloaded.add(placement);
    }

    public synchronized void unloadAds(String[] placements) {
        for (String placement : placements) {
            preloaded.remove(placement);
        }
    }

    public synchronized void enable(String placement) {
        enabled.add(placement);
    }

    public synchronized void disable(String[] placements) {
        for (String placement : placements) {
            enabled.remove(placement);
        }
    }

    public synchronized boolean isEnabled(String placement) {
        return enabled.contains(placement);
    }
}
