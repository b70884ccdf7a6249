package unnamed;

import java.util.Map;

/**
 * Another name for ConfigReader, used by the processes that read the themes and wallpapers
 * config.
 */
public final class OnlineConfig {
    private OnlineConfig() {
    }

    /** Loads the config in this process if it is not loaded yet. */
    public static void load() {
        ConfigReader.ensureLoaded();
    }

    public static Map<String, ?> getMap(String... path) {
        return ConfigReader.getMap(path);
    }

    /**
     * Returns the same as getMap; get likewise returns the same as getString.
     */
    public static Map<String, ?> getValues(String... path) {
        return ConfigReader.getMap(path);
    }

    public static String getString(String defaultValue, String... path) {
        return ConfigReader.getString(defaultValue, path);
    }

    public static String get(String defaultValue, String... path) {
        return ConfigReader.getString(defaultValue, path);
    }
}
