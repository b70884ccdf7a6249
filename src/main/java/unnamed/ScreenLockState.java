package unnamed;

/**
 * The charging screen switch ("pref_key_charging_screen_enabled").
 */
public final class ScreenLockState {
    static final String KEY = "pref_key_charging_screen_enabled";

    private ScreenLockState() {
    }

    public static boolean isEnabled() {
        // Off when the key was never written.
        return AppPrefs.getInstance().getBoolean(KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        AppPrefs.getInstance().putBoolean(KEY, enabled);
    }

    /** Whether the charging screen takes over the lock screen, i.e. its switch is on. */
    public static boolean isLocked() {
        // Reads exactly the same switch as isEnabled.
        return isEnabled();
    }

    /** Whether launcher settings' charging screen row has had its switch used, which clears its dot. */
    public static boolean isSettingsTipShown() {
        // Reads a different preferences file from the other keys in this class.
        return PreferenceStore.getInstance(AppHolder.CHARGING_PREFS).getBoolean("pref_key_charging_screen_settings_tip_shown", false);
    }

    public static boolean isTipDismissed() {
        return AppPrefs.getInstance().getBoolean("pref_key_charging_screen_tip_dismissed", false);
    }
}
