package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Another name for Analytics.logEvent, for callers whose parameter values are not Strings.
 */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    public static void logEvent(String eventName, String key, String value) {
        Analytics.logEvent(eventName, key, value);
    }

    /**
     * Values are logged as their String.valueOf text. A null map logs the event alone.
     */
    public static void logEvent(String eventName, Map<String, ?> params) {
        Analytics.logEvent(eventName, toStringMap(params));
    }

    static Map<String, String> toStringMap(Map<String, ?> params) {
        // LinkedHashMap keeps the caller's key order.
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A null value is logged as the text "null" and never dropped.
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
