package unnamed;

/**
 * The hide-apps guide shows until it has been shown once, like the app drawer and search bar
 * guides, which keep their counts in the same preferences.
 */
public final class HideAppGuideHelper {
    private HideAppGuideHelper() {
    }

    public static boolean shouldShow() {
        // A missing count reads as 0, so on a fresh install the guide shows.
        return PreferenceStore.getInstance(AppHolder.defaultPrefs).getInt("PREF_KEY_HIDE_APP_GUIDE_SHOW_COUNT", 0) == 0;
    }
}
