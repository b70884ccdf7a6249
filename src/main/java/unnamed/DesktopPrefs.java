/*
 * Static accessors that read and write launcher settings as named keys in PreferenceStore groups
 * for the launcher, moments and security, each with a default for an unset key. The moment default
 * is windChimeEnabled, read from config once at class load and clearable with disableWindChimes.
 * Reading the moment setting can also pass an analytics event to the store's runOnce, and the
 * hotseat-label default depends on build type, a config flag and the current icon pack item.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class DesktopPrefs {
    /**
     * Read once when the class loads, with false passed as the config fallback; later config
     * changes are not picked up.
     */
    private static boolean windChimeEnabled = ConfigReader.getBoolean(false, new String[]{"Application", "WindChimeSwitch"});

    public static void setNotificationToolbarEnabled(boolean enabled) {
        PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).putBoolean("notification_toolbar_enabled", enabled);
    }

    public static boolean isNotificationToolbarEnabled() {
        return PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).getBoolean("notification_toolbar_enabled", true);
    }

    public static void setHomepageScreenId(long screenId) {
        PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).putLong("homepage_screenid_default", screenId);
    }

    public static long getHomepageScreenId() {
        return PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).getLong("homepage_screenid_default", 1L);
    }

    public static void setHomepageIndex(int index) {
        PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).putInt("homepage_index_default", index);
    }

    public static int getHomepageIndex() {
        // With no stored index the default comes from an app integer resource, read on each call.
        return PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).getInt("homepage_index_default", AppContextProvider.getContext().getResources().getInteger(2131689506));
    }

    /**
     * Changes only the in-memory default used by isMomentEnabled; a stored moment_enabled value
     * still wins, and the change is lost when the process restarts.
     */
    public static void disableWindChimes() {
        windChimeEnabled = false;
    }

    public static void setMomentEnabled(boolean enabled) {
        PreferenceStore.getInstance(AppHolder.PREFS_MOMENT).putBoolean("moment_enabled", enabled);
    }

    public static boolean isMomentEnabled() {
        PreferenceStore store;
        // Copied before the Runnable is built, so the logged Type reflects the default at this
        // call.
        boolean defaultEnabled = windChimeEnabled;
        if (DisplayUtils.shouldTrack()) {
            store = PreferenceStore.getInstance(AppHolder.PREFS_MOMENT);
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    Analytics.logEvent("Desktop_WindChime_Open", new String[]{"Type", defaultEnabled ? "YES" : "NO"});
                }
            };
            // The event goes through the store's runOnce under its own key, and only when
            // DisplayUtils.shouldTrack is true.
            store.runOnce(runnable, "wind_chimes_show_switcher");
        }
        store = PreferenceStore.getInstance(AppHolder.PREFS_MOMENT);
        return store.getBoolean("moment_enabled", defaultEnabled);
    }

    public static void setHotseatLabelEnabled(boolean enabled) {
        PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).putBoolean("hotseat_label_enabled", enabled);
    }

    public static boolean isHotseatLabelEnabled() {
        PreferenceStore store = PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER);
        // Default, custom or partner builds, or the config flag, turn labels on; otherwise the
        // default follows whether the current icon pack item has labels, and is false when there
        // is no item.
        boolean enabled = LauncherApplication.isDefaultBuild() || LauncherApplication.isCustomBuild() || LauncherApplication.isPartnerBuild() || ConfigFlags.showHotseatLabels ? true : false;
        if (!enabled) {
            ItemData itemData = AppInfoManager.getInstance().iconPackManager.currentItem;
            if (itemData != null && itemData.hasLabels()) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        // A stored user choice overrides the computed default.
        return store.getBoolean("hotseat_label_enabled", enabled);
    }

    public static boolean isSecurityQuestionSet() {
        return PreferenceStore.getInstance(AppHolder.PREFS_SECURITY).getBoolean("PREF_KEY_IS_SECURITY_QUESTION_SET", false);
    }

    public static void setSecurityQuestionSet() {
        PreferenceStore.getInstance(AppHolder.PREFS_SECURITY).putBoolean("PREF_KEY_IS_SECURITY_QUESTION_SET", true);
    }

    public static boolean isCleanCenterEnabled() {
        // The config switch, which falls back to true, gates the user setting; when it is false
        // the preference is not read.
        return ConfigReader.getBoolean(true, new String[]{"Application", "CleanCenter"}) && PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).getBoolean("clean_center_enabled", true);
    }

    public static void setCleanCenterEnabled(boolean enabled) {
        PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).putBoolean("clean_center_enabled", enabled);
    }
}
