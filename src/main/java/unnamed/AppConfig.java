/*
 * Forwards an int lookup along a key path to ConfigReader, with its default.
 */
package unnamed;

/**
 * Another name for ConfigReader.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static int getInt(int defaultValue, String... path) {
        return ConfigReader.getInt(defaultValue, path);
    }
}
