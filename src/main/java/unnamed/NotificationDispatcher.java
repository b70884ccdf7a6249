/*
 * Passes the event name to EventBus.post unchanged.
 */
package unnamed;

/**
 * Another name for EventBus.post.
 */
public final class NotificationDispatcher {
    private NotificationDispatcher() {
    }

    public static void post(String eventName) {
        EventBus.post(eventName);
    }
}
