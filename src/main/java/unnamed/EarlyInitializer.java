package unnamed;

/**
 * Runs first in every process: reads the config switches the rest of start-up looks at (for
 * now the log switch), and reads them again whenever the config changes.
 */
public final class EarlyInitializer {
    /**
     * volatile, so a reader on any thread sees the value the latest onConfigChanged wrote.
     */
    private static volatile boolean loggingEnabled;

    private EarlyInitializer() {
    }

    public static void init() {
        onConfigChanged();
    }

    public static void onConfigChanged() {
        loggingEnabled = ConfigReader.getBoolean(false, "Application", "LogEnabled");
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }
}
