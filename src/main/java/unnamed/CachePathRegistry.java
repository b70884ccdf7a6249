package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme cache urls that must survive the cache cleanup.
 */
public final class CachePathRegistry {
    private static final List<String> paths = new ArrayList<>();

    private CachePathRegistry() {
    }

    /** A copy the caller may add to. */
    public static synchronized List<String> getPaths() {
        return new ArrayList<>(paths);
    }
}
