package unnamed;

/**
 * The boost's state: when it last ran, and whether memory use is low enough that no boost is
 * needed. For ten minutes after a boost the phone counts as boosted.
 */
public final class BoostHelper {
    static final String PREF_LAST_BOOST_TIME = "boost_last_boost_time";
    static final long BOOSTED_MILLIS = 10 * 60 * 1000L;
    /** Memory use from which the boost icon asks for a boost (see TimeTickReceiver). */
    static final int RAM_ALERT_PERCENT = 80;

    private BoostHelper() {
    }

    public static void markBoosted() {
        PreferenceStore.get(AppHolder.mainPrefs).putLong(PREF_LAST_BOOST_TIME, System.currentTimeMillis());
    }

    public static boolean isBoosted() {
        long last = PreferenceStore.get(AppHolder.mainPrefs).getLong(PREF_LAST_BOOST_TIME, 0L);
        // Never boosted reads 0, so it is not boosted; a clock set back counts as boosted.
        return System.currentTimeMillis() - last < BOOSTED_MILLIS;
    }

    public static boolean isRecentlyBoosted() {
        return isBoosted();
    }

    public static boolean isRamOptimal() {
        // Strictly below 80, so exactly 80 percent asks for a boost; unknown total memory reads 0
        // and counts as optimal.
        return BoostStats.get().getRamPercent() < RAM_ALERT_PERCENT;
    }
}
