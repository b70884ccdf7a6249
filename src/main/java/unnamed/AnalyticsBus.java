/*
 * Static pass-throughs with no state. The one- and three-argument logEvent forms reach Analytics,
 * and the two-argument form reaches TopicEventLogger. register and subscribe make the same
 * EventBus call, as do unregister and unsubscribe.
 */
package unnamed;

/**
 * Another name for the app's analytics and event bus: events go to Analytics, topic events to
 * TopicEventLogger, and register/subscribe/post to EventBus.
 */
public final class AnalyticsBus {
    private AnalyticsBus() {
    }

    public static void logEvent(String eventName) {
        Analytics.logEvent(eventName);
    }

    /**
     * Unlike the one-string form, the first string here is a topic id, not the event name.
     */
    public static void logEvent(String topicId, String eventName) {
        TopicEventLogger.logEvent(topicId, eventName);
    }

    public static void logEventWithParams(String eventName, String key, String value) {
        Analytics.logEvent(eventName, key, value);
    }

    public static void register(String eventName, EventCallback callback) {
        EventBus.register(eventName, callback);
    }

    public static void subscribe(String eventName, EventCallback callback) {
        EventBus.register(eventName, callback);
    }

    public static void unregister(EventCallback callback) {
        EventBus.unregister(callback);
    }

    public static void unsubscribe(EventCallback callback) {
        EventBus.unregister(callback);
    }

    public static void post(String eventName) {
        EventBus.post(eventName);
    }
}
