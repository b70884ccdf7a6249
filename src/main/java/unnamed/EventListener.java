package unnamed;

/**
 * Receives the events it is registered for on EventBus, on the main thread. event is null when
 * the event was posted without one.
 */
public interface EventListener {
    /**
     * Called on the main thread only, so it may touch views.
     */
    void onEvent(String eventName, Event event);
}
