package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Reads values out of a config map (maps of maps, lists, strings, numbers and booleans) by a path
 * of keys. A value that is missing, or not of the asked type, gives the caller's default; getMap,
 * getList and findString give null then. Numbers and booleans may also be written as strings.
 */
public final class ConfigMapUtils {
    private ConfigMapUtils() {
    }

    /** The value at the path, or null. An empty path gives the map itself. */
    static Object find(Map<String, ?> map, String... path) {
        Object value = map;
        for (String key : path) {
            // A non-map part way ends the lookup. E.g. path "a", "b" on {"a": 5} gives null.
            if (!(value instanceof Map)) {
                return null;
            }
            // A missing key and a null value both give null; any further key then stops at the
            // check above.
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static String findString(Map<String, ?> map, String... path) {
        Object value = find(map, path);
        // Maps and lists are not turned into text; numbers and booleans are, e.g. 3 to "3", true
        // to "true".
        if (value == null || value instanceof Map || value instanceof List) {
            return null;
        }
        return String.valueOf(value);
    }

    public static String getString(Map<String, ?> map, String defaultValue, String... path) {
        String value = findString(map, path);
        return value != null ? value : defaultValue;
    }

    public static int getInt(Map<String, ?> map, int defaultValue, String... path) {
        Object value = find(map, path);
        if (value instanceof Number) {
            // Fractions are cut, so 2.9 gives 2.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Trimmed, so " 42 " gives 42, while "4.5" gives the default.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static float getFloat(Map<String, ?> map, float defaultValue, String... path) {
        Object value = find(map, path);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                // " 0.5 " gives 0.5; text that is not a number gives the default.
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... path) {
        Object value = find(map, path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Only "true" and "false", in any case. "1" or "yes" give the default.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, String... path) {
        Object value = find(map, path);
        return value instanceof Map ? (Map<String, ?>) value : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Map<String, ?> map, String... path) {
        Object value = find(map, path);
        // Elements are not checked against T; a wrong type fails where the caller uses an element.
        return value instanceof List ? (List<T>) value : null;
    }
}
