package unnamed;

/**
 * The five-star rating request. Only the members launcher settings call (issue 19); the rating
 * rules themselves belong to the desktop's rate guide.
 */
public final class RateUtils {
    /** Where a rating request comes from, handed to the FIVE_STAR_RATE tip. */
    public enum Source {
        SETTING
    }

    private RateUtils() {
    }

    /** Keeps the label of the place the last rating request came from. */
    public static void recordSource(String source) {
        PreferenceStore.getDefault().putString("five_star_rate_source", source);
    }
}
