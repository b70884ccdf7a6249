package unnamed;

/**
 * An EventBus listener that needs only the event name.
 */
public interface EventCallback extends EventListener {
    void onEvent(String eventName);

    @Override
    default void onEvent(String eventName, Event event) {
        onEvent(eventName);
    }
}
