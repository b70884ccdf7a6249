package unnamed;

import java.util.Map;

/**
 * Another name for the app's event logging: plain events go to Analytics, topic events to
 * TopicEventLogger.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String eventName) {
        Analytics.logEvent(eventName);
    }

    /**
     * Here the first String is the topic, unlike logEvent(String, Map), where it is the event
     * name.
     */
    public static void logEvent(String topicId, String eventName) {
        TopicEventLogger.logEvent(topicId, eventName);
    }

    /**
     * Values are logged as their String.valueOf text. A null map logs the event alone.
     */
    public static void logEvent(String eventName, Map<String, ?> params) {
        Analytics.logEvent(eventName, AdEventLogger.toStringMap(params));
    }
}
