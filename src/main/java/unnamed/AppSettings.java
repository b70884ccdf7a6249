package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The grid profile of the desktop: cells across and down, icon and label sizes, and the screen
 * size the profile was made for against the actual one.
 */
public class AppSettings {
    public int columns = 4;
    public int rows = 5;
    public int folderColumns = 3;
    /** Label text size in sp. */
    public float baseSize = 12f;
    public float iconSizeDp = 56f;
    public float labelSizeDp = 4f;
    /** Icon size in pixels. */
    public int iconSize;
    public int baseWidth = 360;
    public int baseHeight = 640;
    public int actualWidth;
    public int actualHeight;
    /** The device's clock format, read when the settings are made. */
    public boolean use24HourFormat;

    public AppSettings(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen size in dp: 1080 px at density 3.0 gives 360, which matches baseWidth.
        actualWidth = Math.round(dm.widthPixels / dm.density);
        actualHeight = Math.round(dm.heightPixels / dm.density);
        // 56 dp at density 2.75 is 154 px after rounding.
        iconSize = Math.round(iconSizeDp * dm.density);
        use24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        // A stored grid replaces the default 4x5; it is applied without saving, as it came from
        // storage.
        String grid = PreferenceStore.getInstance(AppHolder.context).getString("desktop_grid", "");
        if (!grid.isEmpty()) {
            applyGrid(grid, false);
        }
    }

    /**
     * Takes the desktop grid "CxR" (columns x rows); with save, keeps it as "desktop_grid", which
     * the next start and desktop settings' summary read.
     */
    public void applyGrid(String grid, boolean save) {
        // "5x6" gives 5 columns and 6 rows. With no 'x', substring(0, -1) throws; non-numeric
        // parts throw NumberFormatException.
        int x = grid.indexOf('x');
        columns = Integer.parseInt(grid.substring(0, x));
        rows = Integer.parseInt(grid.substring(x + 1));
        // Parsing comes before saving, so a grid that fails to parse is never stored.
        if (save) {
            PreferenceStore.getInstance(AppHolder.context).putString("desktop_grid", grid);
        }
    }
}
