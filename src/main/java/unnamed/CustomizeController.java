package unnamed;

import android.os.RemoteException;

import com.themelab.launcher.ICustomizeService;

/** The state the customize (theme and wallpaper) screens keep about what they applied. */
public final class CustomizeController {
    private static final CustomizeController INSTANCE = new CustomizeController();

    private CustomizeController() {
    }

    public static CustomizeController getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the live wallpaper the customize screens applied, before another wallpaper replaces
     * it, so the next one set there counts as a change.
     */
    public void reset() {
        // Only the stored name is removed; the wallpaper itself is left in place.
        PreferenceStore.getDefault().remove("live_wallpaper_name");
    }

    /** Told the current theme once a query has run. */
    public interface TaskCallback {
        void onResult(String currentTheme);
    }

    /**
     * Volatile, because the value may be written and read on different threads.
     */
    private volatile String currentTheme;

    /** Takes the current theme from the launcher's theme manager. */
    public void update() {
        updateValue(AppInfoManager.getInstance().iconPackManager.currentTheme.packageName);
    }

    /** Takes the current theme from the customize service, then tells the callback if any. */
    public void queryService(ICustomizeService service, TaskCallback callback) {
        // Called even when the service call failed; the callback then gets the theme held before.
        updateFromService(service);
        if (callback != null) {
            callback.onResult(currentTheme);
        }
    }

    public void updateFromService(ICustomizeService service) {
        try {
            updateValue(service.getCurrentTheme());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Takes value as the current theme, then tells the callback if any. */
    public void queryValue(String value, TaskCallback callback) {
        updateValue(value);
        if (callback != null) {
            // Reads the field back, so an update from another thread may be what the callback
            // gets.
            callback.onResult(currentTheme);
        }
    }

    public void updateValue(String value) {
        currentTheme = value;
    }

    /** The customize screens' download folder: the live wallpapers' one. */
    public static final class CacheSettings {
        /**
         * Read once when this class is first used.
         */
        public static final String cacheDir = StorageConfig.Paths.cacheDir;

        private CacheSettings() {
        }
    }
}
