package unnamed;

/**
 * The battery saver's state: for ten minutes after the battery was optimized (its result page),
 * it counts as optimized and the phone master offers no battery tip.
 */
public final class BatteryHelper {
    static final String PREF_LAST_OPTIMIZE_TIME = "battery_last_optimize_time";
    static final long OPTIMIZED_MILLIS = 10 * 60 * 1000L;

    private BatteryHelper() {
    }

    public static void markOptimized() {
        PreferenceStore.get(AppHolder.mainPrefs).putLong(PREF_LAST_OPTIMIZE_TIME, System.currentTimeMillis());
    }

    public static boolean isRecentlyOptimized() {
        long last = PreferenceStore.get(AppHolder.mainPrefs).getLong(PREF_LAST_OPTIMIZE_TIME, 0L);
        // Never optimized reads 0, so it is not recent. A clock set back gives a negative
        // difference, which counts as recent.
        return System.currentTimeMillis() - last < OPTIMIZED_MILLIS;
    }
}
