package unnamed;

/** Posts a named event to the listeners registered on EventBus. */
public final class EventNotifier {
    private EventNotifier() {
    }

    /**
     * Callable from any thread; listeners still run on the main thread.
     */
    public static void send(String eventName) {
        EventBus.post(eventName);
    }
}
