package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which interstitial placements are enabled and preloaded.
 */
public final class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    private final Set<String> enabled = new HashSet<>();
    private final Set<String> preloaded = new HashSet<>();

    private InterstitialManager() {
    }

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    public synchronized void preload(String placement) {
        preloaded.add(placement);
    }

    /** Used by the game center before a preload; the manager is ready once loaded. */
    public static void ensureInitialized() {
        getInstance();
    }

    /**
     * Takes the loaded interstitials of the placement. No ad vendor is served in this build,
     * so none are loaded.
     */
    public static <T> List<T> fetch(String placement) {
        return new ArrayList<>();
    }

    public synchronized void enable(String[] placements) {
        for (String placement : placements) {
            enabled.add(placement);
        }
    }

    public synchronized void disable(String[] placements) {
        for (String placement : placements) {
            enabled.remove(placement);
        }
    }

    /** Disables the placements for this session only; the next enable turns them on again. */
    public synchronized void disableFor(String[] placements) {
        disable(placements);
    }

    /** Records that an interstitial placement had its chance to show. */
    public static void log(String event) {
        Analytics.logEvent(event);
    }
}
