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

    /** The user's switch of the recent apps card (its "disable" menu turns it off). */
    public static boolean isUserEnabled() {
        return PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS).getBoolean("smart_assistant_user_enabled", true);
    }

    /** Whether the configured time (seconds) has passed since the recent apps card last showed. */
    public static boolean isIntervalPassed() {
        long last = PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS).getLong("pref_key_last_show_smart_assistant_time", 0L);
        long interval = ConfigReader.getInt(60 * 60, "Application", "RecentApps", "IntervalTime") * 1000L;
        return System.currentTimeMillis() - last > interval;
    }
}
