package unnamed;

import java.util.List;

/**
 * The desktop search bar's switch: the user's "search_bar_enabled" choice, on by default; and its
 * trending words: the config's list (Application/SearchBar/TrendingWords), shown in turn from the
 * stored index while the user's "trending_words_enabled" choice is on.
 */
public final class SearchBarHelper {
    /**
     * The stored index is shared by getTrendingIndex, setTrendingIndex and advanceTrendingIndex.
     */
    private static final String INDEX = "search_bar_trending_index";

    private SearchBarHelper() {
    }

    public static boolean isSearchBarEnabled() {
        return PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean("search_bar_enabled", true);
    }

    /** The words rotate while the user's choice is on and the config gives some. */
    public static boolean isTrendingEnabled() {
        // An empty config list turns rotation off even when the user's choice is on.
        return PreferenceStore.getInstance(AppHolder.defaultPrefs).getBoolean("trending_words_enabled", true)
                && getTrendingWords().length > 0;
    }

    public static String[] getTrendingWords() {
        // Read again on every call. String.valueOf turns non-string entries into text and a null
        // entry into "null".
        List<?> words = ConfigReader.getList("Application", "SearchBar", "TrendingWords");
        String[] result = new String[words.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(words.get(i));
        }
        return result;
    }

    public static int getTrendingIndex() {
        // Starts at 0.
        return PreferenceStore.getInstance(AppHolder.defaultPrefs).getInt(INDEX, 0);
    }

    public static void setTrendingIndex(int index) {
        PreferenceStore.getInstance(AppHolder.defaultPrefs).putInt(INDEX, index);
    }

    public static void advanceTrendingIndex() {
        // Never wrapped here, so the index can pass the word count, e.g. reach 5 with 3 words.
        setTrendingIndex(getTrendingIndex() + 1);
    }
}
