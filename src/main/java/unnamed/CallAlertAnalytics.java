package unnamed;

/** Another name for Analytics.logEvent used by the call alert. */
public final class CallAlertAnalytics {
    private CallAlertAnalytics() {
    }

    /**
     * Forwards unchanged, so call alert events reach the same place as Analytics.
     */
    public static void logEvent(String eventName, String... keyValues) {
        Analytics.logEvent(eventName, keyValues);
    }
}
