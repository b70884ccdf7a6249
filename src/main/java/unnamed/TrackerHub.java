package unnamed;

/** Sends tracked game center events to the app's analytics. */
public final class TrackerHub {
    private static final TrackerHub INSTANCE = new TrackerHub();

    private TrackerHub() {
    }

    public static TrackerHub getInstance() {
        return INSTANCE;
    }

    public void track(TrackEvent event) {
        // This passes the event's own map, not a copy.
        Analytics.logEvent(event.name, event.params);
    }
}
