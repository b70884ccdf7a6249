package unnamed;

/**
 * The desktop search bar's switch: the user's "search_bar_enabled" choice, on by default.
 */
public final class SearchBarHelper {
    private SearchBarHelper() {
    }

    public static boolean isSearchBarEnabled() {
        return PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean("search_bar_enabled", true);
    }
}
