/*
 * Reads the pushed theme from the online config lazily: the first getPushThemeInfo call runs
 * refresh, and later calls return the stored value until refresh runs again. An empty or missing
 * Url yields null, so callers must check for it.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * The theme pushed by the config ("Application" > "PushTheme"), re-read on refresh.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private PushThemeInfo pushThemeInfo;
    private boolean loaded;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public synchronized PushThemeInfo getPushThemeInfo() {
        if (!loaded) {
            refresh();
        }
        return pushThemeInfo;
    }

    public synchronized void refresh() {
        // Set before reading, so a config with no pushed theme still counts as loaded and is not
        // read again on every get.
        loaded = true;
        String url = ConfigReader.getString("", "Application", "PushTheme", "Url");
        pushThemeInfo = TextUtils.isEmpty(url) ? null
                : new PushThemeInfo(ConfigReader.getString("", "Application", "PushTheme", "PackageName"), url);
    }

    /** Marks the pushed theme cached once its file is downloaded. */
    public static final class PushThemeCacheCallback implements ThemeFileCache.Callback {
        private final ThemeManager manager;
        private final PushThemeInfo info;
        private final PreferenceStore prefs;

        public PushThemeCacheCallback(ThemeManager manager, PushThemeInfo info, PreferenceStore prefs) {
            this.manager = manager;
            this.info = info;
            this.prefs = prefs;
        }

        @Override
        public void onDownloaded(File file) {
            // Only this flag is stored.
            prefs.putBoolean("is_cache_push_theme_info", true);
        }

        @Override
        public void onFailed() {
        }
    }
}
