package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Timing of the package badge chain of FeatureEventJob, from the config in hours: the first badge
 * comes FirstInterval after the start time (default 3 h), then every RepeatInterval (default 24 h).
 */
public final class FeatureEventConfig {
    private FeatureEventConfig() {
    }

    /**
     * Hours to milliseconds: the default 3 gives 10,800,000 ms.
     */
    public static long getFirstInterval() {
        return TimeUnit.HOURS.toMillis(ConfigReader.getInt(3, "Application", "PackageBadge", "FirstInterval"));
    }

    /**
     * The default 24 gives 86,400,000 ms.
     */
    public static long getRepeatInterval() {
        return TimeUnit.HOURS.toMillis(ConfigReader.getInt(24, "Application", "PackageBadge", "RepeatInterval"));
    }
}
