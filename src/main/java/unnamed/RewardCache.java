package unnamed;

import java.util.List;

/**
 * Reward videos for the game center, keyed by placement: loaded by the placement's controller
 * through AdControllerFactory.
 */
public final class RewardCache {
    private static final RewardCache INSTANCE = new RewardCache();

    private RewardCache() {
    }

    public static RewardCache getInstance() {
        return INSTANCE;
    }

    /**
     * Same as getInstance().load(placement).
     */
    public static void preload(String placement) {
        INSTANCE.load(placement);
    }

    /** Takes a loaded reward video of the placement; empty while none is loaded. */
    public static List<InterstitialAdapter> getRewards(String placement) {
        // Starts no load; without an earlier preload the list may be empty.
        return AdControllerFactory.fetch(placement, InterstitialAdapter.class);
    }

    public void load(String placement) {
        // The loading itself is left to the placement's controller; nothing is stored here.
        AdControllerFactory.getInstance().preload(placement);
    }
}
