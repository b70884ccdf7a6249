package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which placements the launcher asked to preload.
 */
public final class AdControllerFactory {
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
    }

    public synchronized void preload(String... placements) {
        for (String placement : placements) {
            preloaded.add(placement);
        }
    }
}
