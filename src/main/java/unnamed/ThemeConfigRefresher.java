package unnamed;

/**
 * Re-reads the theme config: reload drops what was read, refresh reads it again.
 */
public final class ThemeConfigRefresher {
    private ThemeConfigRefresher() {
    }

    public static void reload() {
        ItemSorter.reset();
    }

    public static void refresh() {
        // Called for its side effect of reading again; the result is discarded.
        ItemSorter.getCampaignResult();
    }
}
