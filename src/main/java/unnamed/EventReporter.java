package unnamed;

/**
 * Reports an in-app event by name to whoever observes it on EventBus (e.g. "tip_dismiss" when a
 * tip dialog closes). The ad logs of the same name are AdEventReporter's.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String eventName) {
        // A name with no registered listener is dropped without any call.
        EventBus.post(eventName);
    }
}
