package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reward ads for the game center, keyed by placement.
 */
public final class RewardCache {
    private static final RewardCache INSTANCE = new RewardCache();

    private final Set<String> loading = new HashSet<>();

    private RewardCache() {
    }

    public static RewardCache getInstance() {
        return INSTANCE;
    }

    public static void preload(String placement) {
        INSTANCE.load(placement);
    }

    /**
     * Takes the loaded reward videos of the placement. No ad vendor is served in this build, so
     * none are loaded.
     */
    public static <T> List<T> getRewards(String placement) {
        return new ArrayList<>();
    }

    public synchronized void load(String placement) {
        loading.add(placement);
    }
}
