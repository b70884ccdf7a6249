package unnamed;

/**
 * Names of the app's preference files, as passed to PreferenceStore. Several names stand for the
 * same file: callers read a key under one name that others write under another (for example
 * "icon_pack_choice" through context and PREFS_NAME), so those names share one value here.
 */
public final class AppHolder {
    /**
     * Every file name below starts with this prefix. Changing it makes each name point at a
     * different file, so values written before are not read.
     */
    private static final String PREFIX = "com.torteren.antivirus.boost.cleaner_";

    /** The default file (PreferenceStore.getDefault(), AppPrefs.getInstance()). */
    public static final String DEFAULT = PREFIX + "preferences";
    /**
     * These aliases all equal DEFAULT. A key written through one of them is read back through any
     * other.
     */
    public static final String DEFAULT_PREFS = DEFAULT;
    public static final String defaultPrefs = DEFAULT;
    public static final String MAIN = DEFAULT;
    public static final String mainPrefs = DEFAULT;

    /** The desktop file: launcher, icon, greeting and drawer settings. */
    public static final String PREFS_LAUNCHER = PREFIX + "desktop";
    public static final String LAUNCHER_PREFS = PREFS_LAUNCHER;
    /**
     * These aliases all name the desktop file. They must stay equal, or a key written under one
     * reads as missing under another.
     */
    public static final String PREFS_NAME = PREFS_LAUNCHER;
    public static final String context = PREFS_LAUNCHER;
    public static final String appContext = PREFS_LAUNCHER;
    public static final String userContext = PREFS_LAUNCHER;
    public static final String app = PREFS_LAUNCHER;
    public static final String settingsStore = PREFS_LAUNCHER;

    /** Same file as the literal "app_lock_guide" that LauncherSettingsActivity reads. */
    public static final String lockContext = "app_lock_guide";

    public static final String PREFS_FILE = PREFIX + "unlock";
    public static final String gifStore = PREFIX + "gif";
    public static final String RECOMMEND_PREFS = PREFIX + "recommend";
    public static final String GAME_PREFS = PREFIX + "game";
    public static final String cpuCoolerPrefs = PREFIX + "cpu_cooler";
    public static final String USER = PREFIX + "user";
    public static final String USER_PREFS = USER;
    public static final String PREFS_MOMENT = PREFIX + "moment";
    public static final String WALLPAPER_PREFS = PREFIX + "wallpaper";
    public static final String wallpaperPrefs = WALLPAPER_PREFS;
    public static final String SECURITY_PREFS = PREFIX + "security";
    public static final String PREFS_SECURITY = SECURITY_PREFS;
    public static final String setDefaultPrefs = PREFIX + "set_as_default";
    public static final String RESULT_PAGE_PREFS = PREFIX + "result_page";
    public static final String PROMOTION = PREFIX + "promotion";
    public static final String NOTIFICATION_PREFS = PREFIX + "notification";
    public static final String LOCKER = PREFIX + "locker";
    /**
     * Charging settings share the locker file with LOCKER.
     */
    public static final String CHARGING_PREFS = LOCKER;

    private AppHolder() {
    }
}
