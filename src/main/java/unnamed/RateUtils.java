package unnamed;

/**
 * The five-star rating prompt: offered while the config turns it on (Application/RateAlert/Enable)
 * and the user has not rated yet. Only the members launcher settings (issue 19) and the app drawer
 * call; the tips issue writes the prompt itself.
 */
public final class RateUtils {
    static final String PREF_SOURCE = "pref_key_five_star_source";
    static final String PREF_RATED = "pref_key_five_star_rated";

    /** Where a rating request comes from, handed to TipManager with FIVE_STAR_RATE. */
    public enum Source {
        SETTING
    }

    private RateUtils() {
    }

    /** Keeps where the next rating prompt is asked from; it is logged when the prompt opens. */
    public static void recordSource(String source) {
        PreferenceStore.getInstance(AppHolder.defaultPrefs).putString(PREF_SOURCE, source);
    }

    public static boolean canShowRating() {
        return ConfigReader.getBoolean(false, "Application", "RateAlert", "Enable")
                && !PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean(PREF_RATED, false);
    }
}
