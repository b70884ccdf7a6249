/*
 * Static accessors for scan settings kept in PreferenceStore under the application context:
 * install-time scanning, off by default, automatic updates, on by default, and the last scan time,
 * -1 when never recorded. isScanExpired compares that time with a configured period read through
 * ConfigReader.
 */
package unnamed;

public final class ScanPreferences {
    public static boolean isInstallScanEnabled() {
        return PreferenceStore.of(AppHolder.context).getBoolean("PREF_KEY_INSTALL_SCAN_ENABLED", false);
    }

    public static void setInstallScanEnabled(boolean enabled) {
        PreferenceStore.of(AppHolder.context).putBoolean("PREF_KEY_INSTALL_SCAN_ENABLED", enabled);
    }

    public static boolean isAutoUpdateEnabled() {
        return PreferenceStore.of(AppHolder.context).getBoolean("PREF_KEY_AUTO_UPDATE_ENABLED", true);
    }

    public static void setAutoUpdateEnabled(boolean enabled) {
        PreferenceStore.of(AppHolder.context).putBoolean("PREF_KEY_AUTO_UPDATE_ENABLED", enabled);
    }

    public static long getLastScanTime() {
        return PreferenceStore.of(AppHolder.context).getLong("PREF_KEY_LAST_SCAN_TIME", -1L);
    }

    public static void updateLastScanTime() {
        PreferenceStore.of(AppHolder.context).putLong("PREF_KEY_LAST_SCAN_TIME", System.currentTimeMillis());
    }

    /**
     * A recorded time of 0 or less, including the -1 default, never counts as expired. For a
     * 168-hour period the limit is 604,800,000 ms; the int product stays exact up to 596 hours.
     */
    public static boolean isScanExpired() {
        long lastScanTime = getLastScanTime();
        // The configured period is given in hours.
        return lastScanTime > 0L && System.currentTimeMillis() - lastScanTime
                > ConfigReader.getInt(168, new String[]{"Application", "SafeExpiration", "Period"}) * 60 * 60 * 1000;
    }
}
