/*
 * Static pass-through: getInt hands the fallback and key path to ConfigReader.getInt unchanged.
 */
package unnamed;

/**
 * Another name for ConfigReader.
 */
public final class GlobalConfig {
    private GlobalConfig() {
    }

    public static int getInt(int defaultValue, String... path) {
        return ConfigReader.getInt(defaultValue, path);
    }
}
