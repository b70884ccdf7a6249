package unnamed;

/**
 * Whether the recent-apps list (and so its ad) is available and shown.
 */
public final class AppListProvider {
    private AppListProvider() {
    }

    public static boolean isAvailable() {
        return ConfigReader.getBoolean(false, "Application", "RecentApps", "Enable");
    }

    public static boolean isVisible() {
        return PreferenceStore.get(AppHolder.DEFAULT).getBoolean("pref_recent_apps_visible", true);
    }
}
