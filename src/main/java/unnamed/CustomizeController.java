package unnamed;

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
        PreferenceStore.getDefault().remove("live_wallpaper_name");
    }

    /** The customize screens' download folder: the live wallpapers' one. */
    public static final class CacheSettings {
        public static final String cacheDir = StorageConfig.Paths.cacheDir;

        private CacheSettings() {
        }
    }
}
