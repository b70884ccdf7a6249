package unnamed;

/** Another name for Analytics.logEvent used by the call alert. */
public final class Analytics3 {
    private Analytics3() {
    }

    public static void logEvent(String eventName, String... keyValues) {
        Analytics.logEvent(eventName, keyValues);
    }
}
