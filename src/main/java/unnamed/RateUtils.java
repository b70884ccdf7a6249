package unnamed;

/**
 * The five-star rating prompt. Only the members launcher settings call (issue 19); the tips
 * issue writes the prompt itself.
 */
public final class RateUtils {
    static final String PREF_SOURCE = "pref_key_five_star_source";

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
}
