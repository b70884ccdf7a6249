package unnamed;

/**
 * What the clean-done card shows after a clean: the display type the cleaner set
 * ("POSITIVE_FEEDBACK_DISPLAY_TYPE_CLEANED" or "..._OPTIMAL"), the cleaned value and the screen
 * that started the clean.
 */
public final class FeedbackPrefs {

    public static final FeedbackPrefs INSTANCE = new FeedbackPrefs();

    private static final String PREF_KEY_DISPLAY_TYPE = "PREF_KEY_POSITIVE_FEEDBACK_DISPLAY_TYPE";
    private static final String PREF_KEY_CLEANED_VALUE = "PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_VALUE";
    private static final String PREF_KEY_CLEANED_UNIT = "PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_UNIT";
    private static final String PREF_KEY_SOURCE = "PREF_KEY_POSITIVE_FEEDBACK_SOURCE";

    private FeedbackPrefs() {
    }

    private static PreferenceStore store() {
        return PreferenceStore.getInstance(AppHolder.app);
    }

    /**
     * This is an instance method, unlike the other setters, so it is reached through INSTANCE.
     */
    public void setSource(String source) {
        store().putString(PREF_KEY_SOURCE, source);
    }

    public static void setDisplayType(String displayType) {
        store().putString(PREF_KEY_DISPLAY_TYPE, displayType);
    }

    public static String getDisplayType() {
        // Without a stored type, the optimal type is returned.
        return store().getString(PREF_KEY_DISPLAY_TYPE, "POSITIVE_FEEDBACK_DISPLAY_TYPE_OPTIMAL");
    }

    /** Keeps the size a clean or a boost freed, in KB or from 1 MB on in MB. */
    public static void setCleanedSize(long bytes) {
        // Integer division truncates. 5,000,000 bytes is 4,882 KB, stored as "4" with "MB".
        // 512,000 bytes is stored as "500" with "KB".
        long kb = bytes / 1024;
        store().putString(PREF_KEY_CLEANED_VALUE, String.valueOf(kb >= 1024 ? kb / 1024 : kb));
        store().putString(PREF_KEY_CLEANED_UNIT, kb >= 1024 ? "MB" : "KB");
    }

    public static String getCleanedValue() {
        // "0" until a size has been stored.
        return store().getString(PREF_KEY_CLEANED_VALUE, "0");
    }
}
