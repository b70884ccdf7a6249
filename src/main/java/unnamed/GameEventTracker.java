/*
 * Sends named tracking events with optional string attributes to TrackerHub, but only while
 * GameCenterManager's listener is set and returns true from isEnabled(). Both public overloads
 * build a map and pass it to the private overload, which does that check and copies each entry
 * into a TrackEvent.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class GameEventTracker {
    private static final String TAG = GameEventTracker.class.getSimpleName();

    public static void trackEvent(String eventName) {
        trackEvent(eventName, new HashMap<String, String>());
    }

    /**
     * i goes up twice in the first pass (key at 0, value at 1) and then once more to 2, which ends
     * the loop. At least two values are therefore required, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void trackEvent(String eventName, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // only the first key/value pair is taken
        for (int i = 0; i < 2; ++i) {
            String key = keyValues[i++];
            String value = keyValues[i];
            map.put(key, value);
        }
        trackEvent(eventName, map);
    }

    private static void trackEvent(String eventName, Map<String, String> attribs) {
        GameCenterManager manager = GameCenterManager.getInstance();
        // A null listener is treated the same as a disabled one, so no event is created or sent.
        if (manager.listener != null ? manager.listener.isEnabled() : false) {
            TrackEvent event = new TrackEvent(eventName);
            for (Map.Entry<String, String> entry : attribs.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : attribs.entrySet()) {
                sb.append(entry).append(", ");
            }
            if (sb.length() > 0) {
                sb = new StringBuilder(": " + sb.substring(0, sb.length() - 2));
            }
            StringBuilder debugInfo = new StringBuilder("(").append(" |A").append(") ").append(eventName).append(sb);

            // The event goes to TrackerHub only after all attributes have been copied into it.
            TrackerHub.getInstance().track(event);
        }
    }
}
