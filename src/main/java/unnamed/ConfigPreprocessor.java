package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Readies a default config before a remote one is merged over it: null values are dropped at every
 * level, so an absent and a null value read alike and the reader's default stands for both.
 */
public final class ConfigPreprocessor {
    private ConfigPreprocessor() {
    }

    @SuppressWarnings("unchecked")
    public static void process(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Object value = entries.next().getValue();
            if (value == null) {
                // Removed through the iterator so the loop can go on over the same map; the maps
                // must be mutable.
                entries.remove();
            } else {
                processValue(value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void processValue(Object value) {
        if (value instanceof Map) {
            process((Map<String, Object>) value);
        } else if (value instanceof List) {
            // Null items of a list are kept; only maps inside the list are cleaned.
            for (Object item : (List<Object>) value) {
                processValue(item);
            }
        }
    }
}
