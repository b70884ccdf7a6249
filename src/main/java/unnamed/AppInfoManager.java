/*
 * Process-wide singleton that builds the launcher's shared services once and wires them together.
 * Settings feed the icon caches, the caches feed the icon loader and app model, and the icon pack
 * manager draws on the model. Construction also applies the saved theme and registers receivers
 * for locale and profile changes, screen state, badge updates and a wallpaper-applied broadcast.
 * It then loads themes and wallpaper-linked font colours. bindTheme attaches a launcher activity
 * to the model and provider, replacing any earlier session; applyLiveWallpaperSettings relies on
 * the wallpaperState that updateWallpaperState sets.
 */
package unnamed;

import com.annimon.stream.Stream;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;

import com.torteren.antivirus.boost.cleaner.livewallpaper.GLWallpaperService;
import com.torteren.antivirus.boost.cleaner.livewallpaper.GLWallpaperServiceAlternative;
import com.torteren.antivirus.boost.cleaner.model.DefaultAppFilter;
import com.torteren.antivirus.boost.cleaner.model.LauncherProvider;
import com.themelab.launcher.ThemeWallpaperService;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AppInfoManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AppInfoManager instance;
    public final IconCache themeDatabase;
    public final TaskQueue taskQueue;
    public final ShortcutHelper themeResources;
    public final LauncherIconLoader iconLoader;
    public final AppModel launcherModel;
    public final IconPackCache iconCache;
    public final IconPackManager iconPackManager;
    public final IconProcessor iconProcessor = new IconProcessor();
    public NoOpUpgrade themeStorage;
    public AppPrefsUpgrade themePrefs;
    public ThemeSession themeSession;
    public AppSettings settings;
    /**
     * Static so it can be set before any instance exists; the constructor fills it from
     * AppContextProvider only when it is still null.
     */
    public static Context appContext;
    public ReceiverRegistration receiverRegistration;
    /**
     * Set from outside through setLauncherProvider; bindTheme gives up and returns null while it
     * stays null.
     */
    private static LauncherProvider launcherProvider;
    /**
     * True while receiverRegistration and themeSession hold a bound launcher's objects, so
     * bindTheme knows it must tear them down before binding again.
     */
    private boolean receiverRegistered;
    public boolean themeReady;

    /**
     * Fully qualified names of these classes are what isLiveWallpaper matches, telling the app's
     * own live wallpapers from others.
     */
    private static final Class[] wallpaperServices = {ThemeWallpaperService.class,
            GLWallpaperService.class, GLWallpaperServiceAlternative.class};
    /**
     * Holds one of WallpaperState's constants and is written only by updateWallpaperState; until
     * that runs it keeps Java's default of 0.
     */
    public int wallpaperState;


    public static AppInfoManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoManager.class) {
                if (instance == null) {
                    instance = new AppInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance this never creates the singleton, so it returns null before the first
     * getInstance call.
     */
    public static AppInfoManager peekInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Order matters: settings precede the caches that take them, themeDatabase precedes the loader
     * and model, and launcherModel precedes iconPackManager, applyTheme and the receiver
     * registered with the model.
     */
    private AppInfoManager() {
        if (appContext == null) {
            appContext = AppContextProvider.getContext();
        }

        settings = new AppSettings(appContext);
        themeDatabase = new IconCache(appContext, settings);
        iconCache = new IconPackCache(appContext, settings);
        taskQueue = new TaskQueue();
        iconLoader = new LauncherIconLoader(appContext, themeDatabase);
        themeResources = new ShortcutHelper(appContext);

        DefaultAppFilter appFilter = null;
        // Resource string naming the app filter; only "DefaultAppFilter" is recognised, so an
        // empty or any other name leaves appFilter null.
        String appFilterClassName = appContext.getString(2131363058);
        if (!TextUtils.isEmpty(appFilterClassName)) {
            switch (appFilterClassName) {
                case ("DefaultAppFilter"):
                    appFilter = new DefaultAppFilter();
                    break;

            }
        }
        launcherModel = new AppModel(this, themeDatabase, appFilter);
        // Only the main process preloads the model; other processes of the app skip that work.
        if (PrefsHelper.isMainProcess(appContext)) {
            launcherModel.preload();
        }
        themeStorage = new NoOpUpgrade(appContext);
        themePrefs = new AppPrefsUpgrade(appContext);
        iconPackManager = new IconPackManager(appContext, launcherModel);

        // Flags 0 applies the stored theme without scheduling the one-time user theme-change task.
        applyTheme(DialogHelper.getThemePackage(), 0);

        ThemeObserver.getInstance(appContext).register(launcherModel);

        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        packageFilter.addAction("android.intent.action.MANAGED_PROFILE_ADDED");
        packageFilter.addAction("android.intent.action.MANAGED_PROFILE_REMOVED");

        final IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        // High priority so this receiver is among the first to get screen on, off and unlock
        // broadcasts.
        screenStateFilter.setPriority(1000);
        ReceiverRegistry.register(appContext, launcherModel, packageFilter);
        ReceiverRegistry.register(appContext, 
                FeatureScreenStateReceiver.getInstance(), screenStateFilter);
        final IntentFilter badgeFilter = new IntentFilter();
        // Badge-count actions sent by different launchers, all routed to a single
        // BadgeChangeReceiver.
        for (String action : new String[]{"android.intent.action.BADGE_COUNT_UPDATE", "com.htc.launcher.action.UPDATE_SHORTCUT",
                "com.htc.launcher.action.SET_NOTIFICATION", "com.sonyericsson.home.action.UPDATE_BADGE",
                "android.intent.action.APPLICATION_MESSAGE_UPDATE"}) {
            badgeFilter.addAction(action);
        }
        ReceiverRegistry.register(appContext, new BadgeChangeReceiver(), badgeFilter);
        ThemeLoader.getInstance(appContext).load();
        // Passing false resets font colours only when no newer user colour change exists; see
        // applyLiveWallpaperSettings.
        applyLiveWallpaperSettings(false);

        final IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("com.bravoria.live.wallpaper.applied");
        // A wallpaper-applied broadcast forces the colour reset regardless of timestamps.
        ReceiverRegistry.register(appContext, (context, intent) -> {
            if ("com.bravoria.live.wallpaper.applied".equals(intent.getAction())) {
                applyLiveWallpaperSettings(true);
            }
        }, wallpaperFilter);
    }

    /**
     * Clears the model's loaded state first so startLoader performs a full fresh load.
     */
    public final void reset() {
        launcherModel.resetLoadedState(false);
        launcherModel.startLoader();
    }

    public static String getLiveWallpaperName() {
        return AppPrefs.getInstance().getString("live_wallpaper_name", "");
    }

    public static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = provider;
    }

    /**
     * Detaches any previously bound launcher, binds the given one (null binds none), then points
     * the provider and model at it; returns null when the provider cannot be obtained.
     */
    public final AppModel bindTheme(Launcher launcher) {
        // The old receiver is unregistered before its session is destroyed, so no stale launcher
        // keeps receiving broadcasts.
        if (receiverRegistered) {
            receiverRegistered = false;
            ReceiverRegistration registration = receiverRegistration;
            new StringBuilder("Unregister receiver: ").append(registration.receiver);
            PrefsHelper.unregisterReceiverSafely(registration.context, registration.receiver);
            receiverRegistration = null;
            themeSession.destroy();
            themeSession = null;
        }

        if (launcher != null) {
            receiverRegistered = true;
            receiverRegistration = new ReceiverRegistration(launcher);
            themeSession = new ThemeSession(launcher);
            DelayedExecutor.post(ThemeTaskFactory.create(themeSession));
        } else {
            receiverRegistered = false;
        }

        // Querying the provider's type makes the system create it; the field is checked again
        // because it is only filled once the provider registers itself, and a null or a thrown
        // exception stops binding with null.
        if (launcherProvider == null) {
            try {
                // Touch the provider so that it gets created
                appContext.getContentResolver().getType(ProviderUris.Items.CONTENT_URI);
                if (launcherProvider == null) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        launcherProvider.launcher = launcher;
        launcherProvider.dbHelper.launcher = launcherProvider.launcher;
        AppModel model = launcherModel;
        // Under the model lock, existing callbacks are unbound first; this throws on the worker
        // thread since unbinding must happen on the main thread. Pending deferred binds and
        // handler messages are dropped so nothing binds to the old launcher.
        synchronized (model.lock) {
            if (model.callbacks != null) {
                if (AppModel.workerThread.getThreadId() == android.os.Process.myTid()) {
                    throw new RuntimeException("Expected unbindLauncherItemInfos() to be called from the main thread");
                }
                synchronized (AppModel.deferredBindRunnables) {
                    AppModel.deferredBindRunnables.clear();
                }
                model.handler.removeCallbacksAndMessages(null);
                model.unbindItemsOnMainThread();
            }
            // Clearing both flags makes the next load bind the workspace and all apps to the new
            // launcher.
            synchronized (model.lock) {
                model.allAppsLoaded = false;
                model.workspaceLoaded = false;
            }
            // Weak so the model does not keep a destroyed activity alive.
            model.callbacks = new WeakReference<>(launcher);
        }
        return launcherModel;
    }

    public final void applyTheme(String theme, int flags) {
        boolean themeAvailable = true;
        IconPackManager manager = this.iconPackManager;
        new StringBuilder("Setting theme ").append(theme).append(", flags: ").append(flags);
        // Acts only when the manager's current theme differs from the requested one.
        if (manager.currentTheme == null || !manager.currentTheme.equals(theme)) {
            // Nonzero flags mark a user-driven change, recorded once under the
            // IconPack_Changed_Theme_User key.
            if (flags != 0) {
                PreferenceStore.getInstance(AppHolder.PREFS_NAME).runOnce(ThemeChangeTask.create(), "IconPack_Changed_Theme_User");
            }
            manager.themeResources = ThemeResourceLoader.load(manager.context, theme);
            // The app's own package maps straight to the default theme with no availability check;
            // other packages take descriptions from the online config and must pass
            // isThemeAvailable.
            if ("com.torteren.antivirus.boost.cleaner".equals(theme)) {
                manager.currentTheme = ThemeInfo.getDefault();
            } else {
                manager.currentTheme = ThemeInfo.fromPackage(theme,
                        (Map) OnlineConfig.getMap(new String[]{"Themes"}).get("OnlineDescriptions"));
                themeAvailable = DialogHelper.isThemeAvailable(theme);
                if (themeAvailable) {
                    PreferenceStore.getInstance(AppHolder.PREFS_NAME).putInt("icon_pack_choice", 2);
                }
            }
            if (themeAvailable) {
                manager.onThemeChanged(flags);
            } else {
                // An unavailable theme falls back to the default, notifying listeners only if the
                // default was not already current.
                ThemeInfo defaultTheme = ThemeInfo.getDefault();
                if (manager.currentTheme == null || !manager.currentTheme.equals(defaultTheme)) {
                    manager.currentTheme = defaultTheme;
                    manager.onThemeChanged(flags);
                }
            }
        }
    }

    /**
     * Acts only for the app's own live wallpaper. The new apply time is saved before comparing
     * against the old one. Example: last apply at 1000 and font colour set at 1500 keeps the user
     * colour unless forced; colour set at 800 resets it from config.
     */
    public final void applyLiveWallpaperSettings(boolean forceApply) {
        if (wallpaperState == WallpaperState.OWN_LIVE_WALLPAPER) {
            final PreferenceStore store = PreferenceStore.getInstance(AppHolder.PREFS_NAME);
            final long lastApplyTime = store.getLong(
                    "last_live_wallpaper_apply_time", 0L);
            final long lastModifyTime = IconStyle.getFontColorTime();
            store.putLong("last_live_wallpaper_apply_time",
                    System.currentTimeMillis());
            if (lastModifyTime <= lastApplyTime || forceApply) {
                final String defaultColors = "#ffffff";
                // Colour is looked up in the online config by live wallpaper name, falling back to
                // white.
                IconStyle.setFontColor(Color.parseColor(
                        OnlineConfig.getString(defaultColors, new String[]{"IconFontColors", getLiveWallpaperName()})), false);
                EventNotifier.send("icon_settings_changed");
            }
        }
    }

    /**
     * If the wallpaper service throws, the previous state is kept unchanged.
     */
    public void updateWallpaperState() {
        WallpaperInfo info = null;
        final WallpaperManager wm = WallpaperManager.getInstance(appContext);
        try {
            info = wm.getWallpaperInfo();
        } catch (Exception e) {
            return;
        }

        // Non-null info means a live wallpaper is set: one of the app's own classes gives OWN, any
        // other gives OTHER, and null gives NONE.
        if (info != null && isLiveWallpaper(info.getComponent().getClassName())) {
            wallpaperState = WallpaperState.OWN_LIVE_WALLPAPER;
        } else if (info != null) {
            wallpaperState = WallpaperState.OTHER_LIVE_WALLPAPER;
        } else {
            wallpaperState = WallpaperState.NONE;
        }
    }

    public static boolean isLiveWallpaper(String wallpaperClassName) {
        return Stream.of(wallpaperServices).anyMatch(cls -> 
                wallpaperClassName.equals(cls.getName()));
    }

    /**
     * True for any live wallpaper, the app's own or another.
     */
    public final boolean isWallpaperActive() {
        return (wallpaperState != WallpaperState.NONE);
    }

    public static boolean isFeatureEnabled() {
        return false;
    }
}
