package unnamed;

/** Another name for Analytics.logEvent used by the spam report. */
public final class SpamReportAnalytics {
    private SpamReportAnalytics() {
    }

    /**
     * Passes the event name and key-value pairs straight to Analytics.logEvent.
     */
    public static void logEvent(String eventName, String... keyValues) {
        Analytics.logEvent(eventName, keyValues);
    }
}
