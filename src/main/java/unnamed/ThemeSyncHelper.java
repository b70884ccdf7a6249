package unnamed;

/**
 * Brings the theme data up to date when a session starts: the campaigns once for a returning
 * user, the pushed theme on every session.
 */
public final class ThemeSyncHelper {
    private ThemeSyncHelper() {
    }

    public static void syncOnFirstLaunch() {
        ThemeConfigRefresher.refresh();
    }

    public static void sync() {
        // Called to trigger the lazy read; the info itself is not used here.
        ThemeManager.getInstance().getPushThemeInfo();
    }
}
