/*
 * Static helpers that pass a default value and a key path straight on to ConfigReader and return
 * its answer unchanged.
 */
package unnamed;

/**
 * Another name for ConfigReader.
 */
public final class KeyBuilder {
    private KeyBuilder() {
    }

    public static String getString(String defaultValue, String... path) {
        return ConfigReader.getString(defaultValue, path);
    }

    /**
     * Makes the same call as getString, so both give the same result for the same arguments.
     */
    public static String build(String defaultValue, String... path) {
        return ConfigReader.getString(defaultValue, path);
    }

    public static int getInt(int defaultValue, String... path) {
        return ConfigReader.getInt(defaultValue, path);
    }

    /** False when the config has no value there. */
    public static boolean getBoolean(String... path) {
        return ConfigReader.getBoolean(false, path);
    }
}
