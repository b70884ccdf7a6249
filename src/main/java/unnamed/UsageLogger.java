package unnamed;

/**
 * Another name for FeatureUsageTimer's start and stop.
 */
public final class UsageLogger {
    private UsageLogger() {
    }

    /**
     * part is passed on unchanged to FeatureUsageTimer.start. logEnd does the same for stop.
     */
    public static void logStart(String part) {
        FeatureUsageTimer.start(part);
    }

    public static void logEnd(String part) {
        FeatureUsageTimer.stop(part);
    }
}
