/*
 * Static pass-throughs to ConfigMapUtils: each read forwards the map, fallback value and key path
 * unchanged and returns its result; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import java.util.Map;

/**
 * Another name for ConfigMapUtils' reads from a config map.
 */
public final class GameConfigReader {
    private GameConfigReader() {
    }

    public static int getInt(Map<String, ?> map, int defaultValue, String... path) {
        return ConfigMapUtils.getInt(map, defaultValue, path);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... path) {
        return ConfigMapUtils.getBoolean(map, defaultValue, path);
    }
}
