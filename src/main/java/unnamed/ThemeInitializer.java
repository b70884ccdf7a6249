package unnamed;

import android.content.Context;

/**
 * Reads the local theme setup: the theme the config pushes.
 */
public final class ThemeInitializer {
    private ThemeInitializer() {
    }

    public static void init(Context context) {
        // The context is unused; the pushed theme is read from the config.
        ThemeManager.getInstance().refresh();
    }
}
