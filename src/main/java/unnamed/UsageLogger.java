package unnamed;

/**
 * Another name for Logger2's start and stop.
 */
public final class UsageLogger {
    private UsageLogger() {
    }

    public static void logStart(String part) {
        Logger2.start(part);
    }

    public static void logEnd(String part) {
        Logger2.stop(part);
    }
}
