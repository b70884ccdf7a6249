package unnamed;

/** Another name for Analytics.logEvent used by the spam report. */
public final class Analytics4 {
    private Analytics4() {
    }

    public static void logEvent(String eventName, String... keyValues) {
        Analytics.logEvent(eventName, keyValues);
    }
}
