package unnamed;

/**
 * The desktop grid used before the last change, kept as "CxR" under "previous_desktop_grid".
 */
public final class GridHistory {
    private GridHistory() {
    }

    public static void record(int columns, int rows) {
        // E.g. 5 columns and 4 rows are stored as "5x4". Each call overwrites the last value.
        PreferenceStore.getInstance(AppHolder.context).putString("previous_desktop_grid", columns + "x" + rows);
    }
}
