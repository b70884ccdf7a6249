package unnamed;

/**
 * The five-star rating prompt: offered while the config turns it on (Application/RateAlert/Enable)
 * and the user has not rated yet.
 */
public final class RateUtils {
    static final String PREF_RATED = "pref_key_five_star_rated";

    private RateUtils() {
    }

    public static boolean canShowRating() {
        return ConfigReader.getBoolean(false, "Application", "RateAlert", "Enable")
                && !PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean(PREF_RATED, false);
    }
}
