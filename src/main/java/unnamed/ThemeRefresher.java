package unnamed;

/**
 * Re-reads the pushed theme after a config change.
 */
public final class ThemeRefresher {
    private ThemeRefresher() {
    }

    public static void refresh() {
        // Re-reads at once instead of waiting for the next lazy get.
        ThemeManager.getInstance().refresh();
    }
}
