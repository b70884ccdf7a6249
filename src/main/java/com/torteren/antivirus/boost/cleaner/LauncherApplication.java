/*
 * Sets up a launcher app process with a crash handler, consent-gated analytics and ads, background
 * receivers and session reporting. onCreate runs for every process: it chains to the base class,
 * swaps in this class as the default uncaught-exception handler, wires the privacy callback and
 * early initializers, and then branches on the process name. The main process builds a named list
 * of start-up tasks and hands the whole list to StartupDispatcher. Secondary processes set up only
 * what their suffix needs. The many public static methods each set up one feature for a given
 * instance. The event-bus handler reports session analytics and refreshes themes and ad state when
 * config changes. State shared across these paths includes the static initialized flag, the saved
 * default exception handler, and the receivers that onTerminate later unregisters.
 */
package com.torteren.antivirus.boost.cleaner;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.bravoria.gamecenter.Game;
import com.appsflyer.AppsFlyerLib;
import com.cyroza.engine.AVLEngine;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ihs.device.common.HSAppFilter;
import com.ihs.device.permanent.PermanentService;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;
import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;
import com.torteren.antivirus.boost.cleaner.desktop.LauncherExtension;
import com.torteren.antivirus.boost.cleaner.lockscreen.LockScreenService;
import com.torteren.antivirus.boost.cleaner.notificationcleaner.data.NotificationCleanerProvider;
import com.vertical.color.phone.activity.ColorPhoneActivity;
import com.vertical.color.phone.activity.ContactsEditActivity;
import com.vertical.color.phone.activity.ContactsSelectActivity;
import com.vertical.color.phone.activity.ThemePreviewActivity;

import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AcbServiceInitTask;
import unnamed.ActivityTracker;
import unnamed.AdConfigManager;
import unnamed.AdConfigRefresher;
import unnamed.AdControllerFactory;
import unnamed.AdManager;
import unnamed.AdPlacementGroups;
import unnamed.AdPlacementReporter;
import unnamed.AdStateUpdater;
import unnamed.BatteryAdObserver;
import unnamed.ChargingReportObserver;
import unnamed.ChargingRequestObserver;
import unnamed.LauncherTaskG;
import unnamed.AgencyReceiverTask;
import unnamed.AliveLauncher;
import unnamed.Analytics;
import unnamed.AppCheckReporter;
import unnamed.AppContextProvider;
import unnamed.AppFilterTask;
import unnamed.AppHolder;
import unnamed.AppInfoManager;
import unnamed.AppListProvider;
import unnamed.AppLockCache;
import unnamed.AppLockInitTask;
import unnamed.AppModel;
import unnamed.AppMonitorStartTask;
import unnamed.AppPrefs;
import unnamed.AppStateHolder;
import unnamed.AppStateInit;
import unnamed.AppsFlyerConfig;
import unnamed.AppsFlyerWrapper;
import unnamed.Attribution;
import unnamed.AutoPilot;
import unnamed.AutoPilotInit;
import unnamed.AutopilotSettings;
import unnamed.JobSchedulerManager;
import unnamed.AutopilotSetup;
import unnamed.BadgeSettings;
import unnamed.BadgeSupport;
import unnamed.BatteryMonitor;
import unnamed.BoostTipSetupTask;
import unnamed.Bootstrapper;
import unnamed.BroadcastCallback;
import unnamed.CachePathRegistry;
import unnamed.CallAssistant;
import unnamed.CallAssistantConfig;
import unnamed.CallAssistantPrefs;
import unnamed.CampaignInfo;
import unnamed.CampaignResult;
import unnamed.ChannelChecker;
import unnamed.ChargingEventQueue;
import unnamed.ChargingManagerStartTask;
import unnamed.ChargingReportAction;
import unnamed.ChargingReportConfig;
import unnamed.ChargingReportInitTask;
import unnamed.ChargingReportListener;
import unnamed.ChargingReportManager;
import unnamed.ClipboardChangeListener;
import unnamed.LauncherTaskBigF;
import unnamed.ClockUtils;
import unnamed.ColorPhoneInit;
import unnamed.ConfigChangedTask;
import unnamed.ConfigReader;
import unnamed.ConfigRegistry;
import unnamed.CustomizeConfigInit;
import unnamed.DataUsageConsent;
import unnamed.DefaultLauncherNotificationTask;
import unnamed.DelayedExecutor;
import unnamed.DelayedInit;
import unnamed.DeviceInitializer;
import unnamed.DisplayUtils;
import unnamed.LauncherTaskN;
import unnamed.DrawerEntrancePicker;
import unnamed.DurationBuckets;
import unnamed.EarlyInitializer;
import unnamed.EarphoneStateTask;
import unnamed.EmojiConfig;
import unnamed.EmojiLoader;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.FeatureChecker;
import unnamed.LauncherTaskWStatic;
import unnamed.FileDownloaderSetupTask;
import unnamed.FlashScreenConfig;
import unnamed.FlavorCallbackTask;
import unnamed.GameCenterInit;
import unnamed.GameCenterManager;
import unnamed.GameShortcutItem;
import unnamed.GameListener;
import unnamed.GoogleAdIdTask;
import unnamed.IdleTask;
import unnamed.ImageRequestBuilder;
import unnamed.ImmediateTask;
import unnamed.IncomingCallReceiverTask;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialManager;
import unnamed.ThemeInfo;
import unnamed.ItemSorter;
import unnamed.KeyguardChecker;
import unnamed.Launcher;
import unnamed.LauncherIntentForwarder;
import unnamed.LocalConfigInit;
import unnamed.LocalPushDefaults;
import unnamed.LauncherTaskE;
import unnamed.LockScreenManager;
import unnamed.LockScreenSupport;
import unnamed.LockServiceState;
import unnamed.LockerInitializer;
import unnamed.FeatureUsageTimer;
import unnamed.MapConfigReader;
import unnamed.MessageAlertManager;
import unnamed.MobileDataReceiverTask;
import unnamed.ModuleLoader;
import unnamed.MultiDexInstaller;
import unnamed.NetworkReceiverTask;
import unnamed.NotificationAccessChecker;
import unnamed.NotificationJobScheduler;
import unnamed.ObserverRegistrar;
import unnamed.OnlineConfig;
import unnamed.PendingFeedbackSender;
import unnamed.PermanentServiceManager;
import unnamed.PhoneNumberLabelProvider;
import unnamed.PreferenceStore;
import unnamed.PrivacyDialog;
import unnamed.ProcessInitializer;
import unnamed.PushThemeInfo;
import unnamed.ReceiverRegistry;
import unnamed.ReceiverTask;
import unnamed.RewardCache;
import unnamed.ScanPreferences;
import unnamed.SceneDetectorInit;
import unnamed.ScreenLockState;
import unnamed.ScreenOffListener;
import unnamed.ScreenOnListener;
import unnamed.ScreenSizeUtils;
import unnamed.ScreenStateMonitor;
import unnamed.LockScreenModeReceiver;
import unnamed.SetAsDefaultReceiver;
import unnamed.SettingsItem;
import unnamed.SettingsItemView;
import unnamed.SmsAssistantHelper;
import unnamed.SmsNotificationConfig;
import unnamed.StartupCoordinator;
import unnamed.StartupTask;
import unnamed.SyncTask;
import unnamed.StartupDispatcher;
import unnamed.ThemeConfigRefresher;
import unnamed.ThemeFileCache;
import unnamed.ThemeInitializer;
import unnamed.ThemeManager;
import unnamed.ThemeNotifierInit;
import unnamed.ThemeObserver;
import unnamed.ThemeRefresher;
import unnamed.ThemeSession;
import unnamed.ThemeSyncHelper;
import unnamed.ThemeTimestamp;
import unnamed.TimeTickReceiver;
import unnamed.TimeTickReceiverTask;
import unnamed.TimeUtils;
import unnamed.Trace;
import unnamed.LauncherTaskI;
import unnamed.UpgradeInfoRecordTask;
import unnamed.LauncherTaskCStatic;
import unnamed.VirusScanner;
import unnamed.WallpaperChangedReceiver;
import unnamed.LauncherTaskD;
import unnamed.ZmojiGuideReceiver;

/**
 * Besides being the Application, this instance acts as three listeners. It receives event-bus
 * callbacks in onEvent. Through onActive and onInactive it feeds per-hook usage timers from the
 * activity tracker. It also takes over uncaught exceptions so a crash can restart the launcher
 * instead of only ending the process.
 */
public class LauncherApplication extends AppContextProvider implements EventListener, ActivityTracker.Listener, Thread.UncaughtExceptionHandler {

    private final static String TAG = LauncherApplication.class.getSimpleName();

    /**
     * Elapsed-realtime stamp set only at the start of the main-process branch of onCreate; it
     * stays 0 in every other process.
     */
    public static long processStartTime = 0;

    /**
     * Created only by initRemoteProcess, so in the main process and in processes that skip that
     * path this stays null until something else assigns it.
     */
    public ActivityTracker activityCallbacks;
    /**
     * Handler that was installed before onCreate replaced it; uncaughtException forwards a
     * repeated crash to it.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Set only by initRemoteProcess; onTerminate unregisters it when it is non-null.
     */
    private SetAsDefaultReceiver systemDialogReceiver;
    /**
     * Set by registerWallpaperReceiver and kept here so onTerminate can unregister the same
     * object.
     */
    private WallpaperChangedReceiver wallpaperReceiver;

    /**
     * Static, so it is per process rather than per instance: false until initCoreLibraries runs,
     * and afterwards it stops AppsFlyer from being started a second time. The game listener's
     * isEnabled also reports it.
     */
    private static boolean initialized;
    /**
     * Lets appsFlyerReceiver act on the first result broadcast only; it is never cleared, so later
     * broadcasts are ignored for the life of this instance.
     */
    private boolean appsFlyerResultReceived;
    /**
     * One holder shared by the update checker, scan listener and theme listener that initAvlEngine
     * creates, so all three read and write the same state.
     */
    private AppStateHolder appStateHolder = new AppStateHolder();

    /**
     * Sends install attribution analytics once the attribution data is valid; invalid data returns
     * before any event is built or any preference is written. It is called one second after the
     * first AppsFlyer result broadcast.
     */
    public static void logInstallInfo(LauncherApplication app) {
        Attribution.AttributionData data = Attribution.getData(app);

        if (!data.isValid()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String type = data.getInstallType().name();
        params.put("ad_set", data.getAdSet());
        params.put("ad_set_id", data.getAdSetId());
        params.put("ad_id", data.getAdId());

        // The selling-point id is stored only if the USER store has none yet, so the first valid
        // attribution wins and later calls skip both the write and the SellingPoint event. The
        // alert type is looked up under Application/SellingPointAlert/<ad set>/SellingPoint, with
        // an empty string as the default.
        if (DisplayUtils.isSellingPointEligible()
                && !PreferenceStore.get(AppHolder.USER).contains("selling_point_id")) {
            PreferenceStore.get(AppHolder.USER).putString("selling_point_id", data.getAdSet());
            Analytics.track("SellingPoint", true,
                    "selling_type", ConfigReader.getString("", "Application", "SellingPointAlert", data.getAdSet(), "SellingPoint"));
        }

        String debugInfo = data.getDebugInfo();
        // The three parts are joined with pipes: install type X, debug info D and ad set S give
        // "X|D|S", which is sent as publisher_debug_info next to the bare install_type.
        String uploadInfo = type + "|" + debugInfo + "|" + data.getAdSet();
        params.put("install_type", type);
        params.put("publisher_debug_info", uploadInfo);

        Analytics.track("install_type", false, params);

        // The campaign id is turned into a string by concatenation, so a null id is sent as
        // "null". The user level falls back to "not_configured" when the config has no UserLevel
        // entry.
        Analytics.track("Agency_Info",
                false, "install_type", type,
                "campaign_id", data.getCampaignId() + "",
                "user_level", ConfigReader.getString("not_configured", "UserLevel") + "");
    }

    /**
     * Each flavor check here compares the fixed string "launcherSecurity" with a different
     * literal, so every one of them returns false, and the build-kind checks below do the same.
     */
    public static boolean isLauncherFlavor() {
        return "launcherSecurity".equals("launcher");
    }

    public static boolean isLauncherSpFlavor() {
        return "launcherSecurity".equals("launcherSP");
    }

    public static boolean isEmojiFlavor() {
        return "launcherSecurity".equals("launcherEmoji");
    }

    public static boolean isLiveFlavor() {
        return "launcherSecurity".equals("launcherLive");
    }

    public static boolean isFlashFlavor() {
        return "launcherSecurity".equals("launcherFlash");
    }

    public static boolean isZmojiFlavor() {
        return "launcherSecurity".equals("launcherZmoji");
    }

    public static boolean isWallpaperFlavor() {
        return "launcherSecurity".equals("launcherWallpaper");
    }

    public static boolean isHoroscopeFlavor() {
        return "launcherSecurity".equals("launcherHoroscope");
    }

    // The build kinds DesktopPrefs asks about, decided like the flavors above: false in this build.
    public static boolean isDefaultBuild() { return isLauncherFlavor(); }
    public static boolean isCustomBuild() { return "launcherSecurity".equals("launcherCustom"); }
    public static boolean isPartnerBuild() { return "launcherSecurity".equals("launcherPartner"); }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    /** The deferred part of a config change: the theme manager re-reads the new config, as after the first load. */
    public static void onConfigChanged(LauncherApplication app) {
        ThemeManager.getInstance().refresh();
    }

    /**
     * Reports the per-process flag that initCoreLibraries sets; it stays false in any process
     * where consent never led to that call.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Casts whatever AppContextProvider.get() returns, so it only works when the registered
     * application object is this class; any other type throws ClassCastException.
     */
    public static LauncherApplication getInstance() {
        return (LauncherApplication) get();
    }

    /** Whether debug logging is on; the config's switch, read by EarlyInitializer. */
    public static boolean isLoggingEnabled() {
        return EarlyInitializer.isLoggingEnabled();
    }

    @Override
    protected final String getConfigFileName() {
        return "config-r.ya";
    }

    @Override
    public void onCreate() {
        // Every Trace.begin in this method is paired with a Trace.end in a finally block, so the
        // sections stay nested even when a step throws.
        Trace.begin("Application#onCreate");

        try {
            super.onCreate();
            // The job creator is in place before android-job runs a job that started this process.
            JobSchedulerManager.Instance.getInstance();

            Trace.begin("Application#onAllProcessesApplicationCreate");
            try {
                // The previous handler is captured before the swap so uncaughtException can still
                // delegate to it; reversing these two lines would capture this object itself.
                defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);

                // AppsFlyer starts here only when DataUsageConsent.shouldShowConsent() holds. The
                // privacy callback registered next can call initCoreLibraries again when the user
                // accepts, and the initialized flag keeps that second call from starting AppsFlyer
                // twice.
                if (DataUsageConsent.shouldShowConsent()) {
                    initCoreLibraries();
                }
                registerPrivacyListener();
                EarlyInitializer.init();
                ProcessInitializer.init();
                StartupCoordinator.init(this);
                // DelayedInit is posted with a delay of 60000 ms, so it runs one minute after
                // process creation and not during start-up.
                DelayedExecutor.postDelayed(DelayedInit.create(this), 60000);
                DeviceInitializer.init();
            } finally {
                Trace.end();
            }

            String mainProcessName = getPackageName();
            String processName = getProcessName();
            // The main process carries exactly the package name, while every secondary process is
            // named "<package>:<suffix>", which is what the else branch strips.
            if (TextUtils.equals(processName, mainProcessName)) {
                Trace.begin("Application#onMainProcessApplicationCreate");
                processStartTime = SystemClock.elapsedRealtime();
                try {
                    Analytics.track("Launcher_Main_Process_On_Create");

                    // A privacy dialog still waiting for confirmation is marked confirmed when the
                    // consent version is not supported, so the tasks below do not see a pending
                    // dialog in that case.
                    if (PrivacyDialog.getState() == PrivacyDialog.State.TO_BE_CONFIRMED && !DataUsageConsent.isVersionSupported()) {
                        PrivacyDialog.setConfirmed(true);
                    }

                    // Tasks reach the dispatcher in this list order. The wrapper class (SyncTask,
                    // ImmediateTask, IdleTask or ReceiverTask) is what the dispatcher goes by, and
                    // the string is the task's name. Moving a task or changing its wrapper can
                    // change when it runs relative to the others.
                    List<StartupTask> tasks = new ArrayList<>();
                    tasks.add(new SyncTask("UiContainingProcessInit", LauncherTaskI.create(this)));
                    tasks.add(new ImmediateTask("InitAds", LauncherTaskG.create(this)));
                    tasks.add(new IdleTask("StartAppMonitor", AppMonitorStartTask.get()));
                    tasks.add(new ImmediateTask("StartChargingManager", ChargingManagerStartTask.get()));
                    tasks.add(new ImmediateTask("InitAppLock", AppLockInitTask.create(this)));
                    tasks.add(new SyncTask("SetupFileDownloader", FileDownloaderSetupTask.create(this)));
                    tasks.add(new SyncTask("InitAcbService", AcbServiceInitTask.create(this)));
                    tasks.add(new SyncTask("InitColorPhone", ColorPhoneInit.create(this)));
                    tasks.add(new SyncTask("InitLocalConfig", LocalConfigInit.get()));
                    tasks.add(new SyncTask("CustomizeConfig", CustomizeConfigInit.get()));
                    tasks.add(new SyncTask("InitGameCenter", GameCenterInit.create(this)));
                    tasks.add(new ImmediateTask("InitAutoPilot", AutoPilotInit.create(this)));
                    tasks.add(new IdleTask("InitFeatureEventJobs", LauncherTaskWStatic.getInstance()));
                    tasks.add(new SyncTask("InstantiateLauncherAppState", AppStateInit.get()));
                    tasks.add(new ImmediateTask("SendPendingFeedback", PendingFeedbackSender.get()));
                    tasks.add(new SyncTask("InstantiateThemeNotifier", ThemeNotifierInit.get()));
                    tasks.add(new ImmediateTask("InstantiateSceneDetector", SceneDetectorInit.get()));
                    tasks.add(new SyncTask("AddObservers", ObserverRegistrar.create(this)));
                    // Two of the ReceiverTask entries pass an extra byte argument of 0 while the
                    // others use the shorter constructor; keep each entry's form when editing it.
                    tasks.add(new ReceiverTask("RegisterTimeTickReceiver", TimeTickReceiverTask.create(this), (byte) 0));
                    tasks.add(new ImmediateTask("RegisterMobileDataReceiver", MobileDataReceiverTask.get()));
                    tasks.add(new ImmediateTask("RegisterNetworkReceiver", NetworkReceiverTask.get()));
                    tasks.add(new ReceiverTask("RegisterWallpaperReceiver", LauncherTaskD.create(this), (byte) 0));
                    tasks.add(new SyncTask("Upgrade", LauncherTaskCStatic.getInstance()));
                    tasks.add(new IdleTask("ScheduleSetAsDefaultNotification", DefaultLauncherNotificationTask.create(this)));
                    tasks.add(new ReceiverTask("RecordMessagingApps", AppCheckReporter.getInstance()));
                    tasks.add(new IdleTask("SetupBoostTip", BoostTipSetupTask.get()));
                    tasks.add(new SyncTask("InitIncomingCallReceiver", IncomingCallReceiverTask.create(this)));
                    tasks.add(new ReceiverTask("RegisterAgencyReceiver", AgencyReceiverTask.create(this)));
                    tasks.add(new ReceiverTask("RegisterDownloadReceiver", LauncherTaskN.create(this)));
                    tasks.add(new ReceiverTask("RecordEarphoneState", EarphoneStateTask.create(this)));
                    tasks.add(new ReceiverTask("RecordClipboard", LauncherTaskBigF.create(this)));
                    tasks.add(new ImmediateTask("InitLockScreen", LauncherTaskE.create(this)));
                    tasks.add(new IdleTask("RecordUpgradeInfo", UpgradeInfoRecordTask.create(this)));
                    tasks.add(new SyncTask("CallFlavorCallback", FlavorCallbackTask.create(this)));
                    tasks.add(new IdleTask("InitGoogleAdId", GoogleAdIdTask.create(this)));
                    tasks.add(new SyncTask("InitChargingReport", ChargingReportInitTask.create(this)));
                    tasks.add(new IdleTask("SetHSAppFilter", AppFilterTask.get()));
                    // Every main-process feature starts through this single call; a task left out
                    // of the list above is not started in this process.
                    StartupDispatcher.dispatch(tasks);
                } finally {
                    Trace.end();
                }
            } else {
                //non-main process
                String name = processName.replace(mainProcessName + ":", "");

                Trace.begin("Application#onRemoteProcessApplicationCreate:" + name);
                try {
                    // The first switch gives customize, emoji and zmojilibrary the shared
                    // activity, memory and locker set-up. The second switch then adds what each
                    // single process needs, so those three get both.
                    switch (name) {
                        case "customize":
                        case "emoji":
                        case "zmojilibrary": {
                            initRemoteProcess();
                            break;
                        }
                    }

                    switch (name) {
                        case "customize": {
                            // Online config is loaded before the AppsFlyer and AutoPilot user
                            // set-up and before the ad manager initialises, so they see the loaded
                            // values.
                            OnlineConfig.load();

                            setupAppsFlyerUser(this);
                            Trace.begin("AdInitializer Customize");
                            try {
                                // The restricted ad mode has to be set before init so
                                // initialisation already runs under it; it applies only when
                                // consent is required and the state is anything but ACCEPTED.
                                if (PrivacyDialog.isRequired() && PrivacyDialog.getState() != PrivacyDialog.State.ACCEPTED) {
                                    AdConfigManager.getInstance().setMode(4, 2);
                                }
                                AdConfigManager.getInstance().init(this);
                                AdControllerFactory.getInstance().preload(AdPlacementGroups.wallpaperPlacements);
                            } catch (Exception e) {
                                DisplayUtils.reportException(e);
                            } finally {
                                Trace.end();
                            }
                            break;
                        }
                        case "livewallpaper": {
                            OnlineConfig.load();
                            break;
                        }
                        case "emoji": {
                            EmojiConfig.init();
                            break;
                        }
                        // The clean process needs nothing beyond the set-up every process already
                        // ran.
                        case "clean": {
                            break;
                        }
                        case "zmojilibrary": {
                            // The zmoji process listens for its own guide-dialog action through a
                            // receiver registered straight on the context.
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.futurebits.zmoji.lib.intent.action.SHOW_GUIDE_DIALOG");
                            this.registerReceiver(new ZmojiGuideReceiver(), intentFilter);
                            break;
                        }
                        case "work": {
                            // Screen-off and screen-on broadcasts go to a LockScreenModeReceiver
                            // wrapping a fresh AliveLauncher, with filter priority 1000 so this
                            // receiver is ordered ahead of lower-priority ones for ordered
                            // broadcasts.
                            AliveLauncher aliveLauncher = new AliveLauncher();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                            intentFilter.setPriority(1000);
                            ReceiverRegistry.register(AppContextProvider.getContext(), new LockScreenModeReceiver(aliveLauncher), intentFilter);
                            break;
                        }
                    }
                } finally {
                    Trace.end();
                }
            }
        } finally {
            Trace.end();
        }
    }


    /**
     * Keeps AutoPilot's consent flag in step with the privacy dialog and reacts when the user's
     * answer changes.
     */
    private void registerPrivacyListener() {
        // Outside the consent countries no answer is needed, so AutoPilot may fetch and send.
        if (!PrivacyDialog.isRequired()) {
            AutopilotSettings.setGdprConsentGranted(this, true);
        }
        PrivacyDialog.addCallback((oldState, newState) -> {
            // AutoPilot fetches config and sends events once the user has answered.
            AutopilotSettings.setGdprConsentGranted(this, newState == PrivacyDialog.State.ACCEPTED);
            if (newState == PrivacyDialog.State.ACCEPTED) {
                if (DataUsageConsent.shouldShowConsent()) {
                    initCoreLibraries();
                }
            }

            // The process exits when launch is no longer allowed and the user moves away from
            // ACCEPTED. For example, going from ACCEPTED to any other state while
            // isLaunchAllowed() is false calls System.exit(0). A move that starts from any other
            // state never exits here.
            if (!(isLaunchAllowed()) && oldState == PrivacyDialog.State.ACCEPTED && newState != oldState) {
                System.exit(0);
            }
        });
    }

    public static void flushChargingEvents() {
        ChargingEventQueue.getInstance().flush();
    }

    public static void flushFeatureEvents() {
        BatteryMonitor.getInstance().flush();
    }

    public static void initSecondaryModules(LauncherApplication app) {
        ThemeInitializer.init(app);
    }

    public static void initModuleLoader(LauncherApplication app) {
        ModuleLoader.load(app);
    }

    /** The message center's set-up (LauncherTaskW); start-up does it in registerPushProviders. */
    public static void initMessageCenter(LauncherApplication app) {
        MessageAlertManager.init(new SmsNotificationConfig());
    }

    /**
     * Registers the flash-screen config, message alerts, the call assistant and phone number
     * labels, then adds two factories to the config registry. The anonymous factory builds a
     * settings item from a config map, and LocalPushDefaults is added after it.
     */
    public static void registerPushProviders(LauncherApplication app) {
        ConfigRegistry.register(new FlashScreenConfig());
        MessageAlertManager.init(new SmsNotificationConfig());

        CallAssistant.init(new CallAssistantConfig());
        PhoneNumberLabelProvider.init();

        ConfigRegistry.getInstance().addFactory(new ConfigRegistry.Factory() {
            @Override
            public SettingsItem create(Map<String, ?> map) {
                SettingsItemView item = new SettingsItemView();
                SettingsItem.populate(item, map);
                item.setIcon(MapConfigReader.getString(map, "", "LocalPush", "LocalPushIcon"));
                item.setPreviewImage(MapConfigReader.getString(map, "", "LocalPush", "LocalPushPreviewImage"));
                item.setEnabled(MapConfigReader.getBoolean(map, false, "LocalPush", "Enable"));
                item.setDownloadNum(MapConfigReader.getInt(map, 0, "DownloadNum"));
                return item;
            }
        });
        ConfigRegistry.getInstance().addFactory(new LocalPushDefaults());
    }

    /**
     * A selected game becomes a shortcut on the launcher the activity tracker currently holds; if
     * no launcher is tracked at that moment, the selection is dropped. The bind callback does
     * nothing.
     */
    public static void registerGameListener(LauncherApplication app) {
        GameCenterManager.getInstance().setListener(new GameListener() {
            @Override
            public void onGameSelected(Game game) {
                Launcher launcher = ActivityTracker.getInstance().currentLauncher;
                if (launcher != null) {
                    launcher.appModel.addItem(
                            launcher,
                            new GameShortcutItem(game),
                            1,
                            new AppModel.ModelChangeListener() {
                                @Override
                                public void onItemBindComplete(View view) {
                                }
                            });
                }
            }

            @Override
            public boolean isEnabled() {
                // The game center counts as enabled only after initCoreLibraries has run in this
                // process.
                return initialized;
            }
        });
    }

    public static void initAdsConfig(LauncherApplication app) {
        setupAppsFlyerUser(app);
    }

    public static void startEmojiLoader() {
        EmojiLoader.load();
    }

    /**
     * These four event ids are the only ones onEvent handles; onTerminate removes all of them in
     * one EventBus.unregister(this) call.
     */
    public static void registerSessionEvents(LauncherApplication app) {
        EventBus.register("hs.app.session.SESSION_START", app);
        EventBus.register("hs.app.session.SESSION_END", app);
        EventBus.register("hs.commons.config.CONFIG_LOAD_FINISHED", app);
        EventBus.register("hs.commons.config.CONFIG_CHANGED", app);
    }

    public static void registerTimeTickIfEnabled(LauncherApplication app) {
        // The time-tick receiver is registered only when the feature check passes; onTerminate
        // unregisters it either way.
        if (FeatureChecker.isEnabled()) {
            TimeTickReceiver.registerTimeTick(app);
        }
    }

    public static void registerScreenOnListener() {
        ScreenStateMonitor.getInstance().addListener(new ScreenOnListener());
    }

    public static void registerScreenOffListener() {
        ScreenStateMonitor.getInstance().addListener(new ScreenOffListener());
    }

    public static void registerWallpaperReceiver(LauncherApplication app) {
        // The receiver is stored on the instance rather than in a local so onTerminate can hand
        // the same object back to ReceiverRegistry.unregister.
        app.wallpaperReceiver = new WallpaperChangedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        ReceiverRegistry.register(app, app.wallpaperReceiver, filter);
    }

    public static void initAppInfoManager() {
        // Loads the theme storage first and the theme preferences second, both on the shared
        // AppInfoManager singleton.
        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        appInfoManager.themeStorage.load();
        appInfoManager.themePrefs.load();
    }

    public static void scheduleSetAsDefaultNotification(LauncherApplication app) {
        app.getApplicationContext();
        // Schedules the set-as-default notification jobs of type 0; onTerminate cancels the
        // notification job.
        NotificationJobScheduler.scheduleJobsByType(0);
    }

    public static void initIncomingCallReceiver(LauncherApplication app) {
        IncomingCallReceiver.PhoneCallStateListener.register(app);
    }

    private BroadcastCallback appsFlyerReceiver = new BroadcastCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and the one-shot flag are checked, so only the first AppsFlyer
            // result triggers logging. The log is posted to the main looper 1000 ms later instead
            // of running inside onReceive.
            if (!appsFlyerResultReceived && "hs.app.appsflyer.result".equals(intent.getAction())) {
                appsFlyerResultReceived = true;
                new Handler(Looper.getMainLooper()).postDelayed(() -> logInstallInfo(LauncherApplication.this), 1000);
            }
        }
    };

    public static void registerAppsFlyerReceiver(LauncherApplication app) {
        ReceiverRegistry.register(app, app.appsFlyerReceiver, new IntentFilter("hs.app.appsflyer.result"));
    }

    private BroadcastCallback downloadReceiver = new BroadcastCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each completed download adds one Launcher_Action_Download event; any other action is
            // ignored.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                Analytics.track("Launcher_Action_Download");
            }
        }
    };

    public static void registerDownloadReceiver(LauncherApplication app) {
        ReceiverRegistry.register(app, app.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Initialises the antivirus engine before getting the scanner singleton. An update check runs
     * only when auto-update is on and the network is available. The scan and theme listeners are
     * added whether or not the check ran, and all of them share this instance's state holder.
     */
    public static void initAvlEngine(LauncherApplication app) {
        AppStateHolder appState = app.appStateHolder;

        AVLEngine.init(app);
        VirusScanner secMgr = VirusScanner.getInstance();

        // Check for available updates, if enabled
        if (ScanPreferences.isAutoUpdateEnabled() && DisplayUtils.isNetworkAvailable()) {
            secMgr.checkUpdate(new AppStateHolder.UpdateChecker(appState));
        }

        // add the listener
        VirusScanner.getInstance().addListener(new AppStateHolder.ScanListener(appState, app));

        ThemeObserver.get(app).register(new AppStateHolder.ThemeListener(appState));
    }

    public static void initChargingReport(LauncherApplication app) {
        // The charging report config takes its title and description from string resources and the
        // install time from DisplayUtils; the manager is initialised with it before the listener
        // is set.
        ChargingReportConfig chargingReportConfig = new ChargingReportConfig.Builder().setName("ChargingReportPlus")
                .setTitle(app.getResources().getString(R.string.transition_anim))
                .setDefaults()
                .setInstallTime(DisplayUtils.getInstallTime())
                .setVisible()
                .setDescription(app.getResources().getString(R.string.view_intro_description))
                .build();

        ChargingReportManager.getInstance().init(chargingReportConfig);
        ChargingReportManager.getInstance().setListener(new ChargingReportListener() {
            @Override
            public void onEvent(String eventName, boolean flurry, String... params) {
                // Report events are passed straight to analytics with the same name, flag and
                // parameters.
                Analytics.track(eventName, flurry, params);
            }

            @Override
            public void onAdReported(String placement, boolean e) {
                AdPlacementReporter.reportViewed(placement, e);
            }

            @Override
            public void onInterstitialRequested() {
                InterstitialAdManager.getInstance().requestAd(InterstitialGiftBroadcastReceiver.GiftType.CHARGING_REPORT.value);
            }

            @Override
            public void onReportAction(ChargingReportAction action) {
                // Only the BACK and CLOSE_BTN actions try the interstitial, and both analytics
                // events are sent only when showAd returns true; every other action does nothing.
                if (ChargingReportAction.BACK == action || ChargingReportAction.CLOSE_BTN == action) {
                    if (InterstitialAdManager.getInstance().showAd(InterstitialGiftBroadcastReceiver.GiftType.CHARGING_REPORT.value)) {
                        Analytics.track("Charging_Report_Interstitial_Ad_Show");
                        Analytics.track("Weel_3_Situations_Analysis", "ad_show_from", "ChargingReport");
                    }
                }
            }
        });
    }

    public static void setupAppFilter() {
        // The filter is configured and then given to the charging event queue, which uses it from
        // then on.
        HSAppFilter filter = new HSAppFilter();
        filter.a();
        ChargingEventQueue.getInstance().setFilter(filter);
    }

    /**
     * Sets up AutoPilot, then passes the app user id to AppsFlyer and AutoPilot only when consent
     * was accepted. Without consent both receive null as the user id.
     */
    private static void setupAppsFlyerUser(AppContextProvider app) {
        AutopilotSetup.initialize(app);
        String userId = DataUsageConsent.isConsentAccepted() ? AppContextProvider.getAppUserId() : null;

        AppsFlyerLib.getInstance().setCustomerUserId(userId);
        AutoPilot.initialize(app, "autopilot-topics.json", userId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed right after the base context is attached and before onCreate,
        // so classes in secondary dex files can be loaded by then.
        super.attachBaseContext(base);
        MultiDexInstaller.install(this);
    }

    /**
     * Shared set-up for the customize, emoji and zmojilibrary processes: it tracks activity
     * lifecycles, registers the memory-trim callbacks, starts the locker and the bootstrapper, and
     * listens for close-system-dialogs broadcasts.
     */
    private void initRemoteProcess() {
        activityCallbacks = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityCallbacks);
        ActivityTracker tracker = activityCallbacks;
        Class[] activityClasses = {ColorPhoneActivity.class, ThemePreviewActivity.class, ContactsSelectActivity.class,
                ContactsEditActivity.class};
        // Each of the four color-phone activity classes is mapped to its own Registration, and
        // every Registration is given the same array of all four classes.
        for (Class activityClass : activityClasses) {
            tracker.registrations.put(activityClass, new ActivityTracker.Registration("ColorPhone", this, activityClasses, (byte) 0));
        }

        registerComponentCallbacks(new MemoryTrimCallbacks());
        LockerInitializer.init(this);
        Bootstrapper.start();

        systemDialogReceiver = new SetAsDefaultReceiver();
        ReceiverRegistry.register(this, systemDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        long currentTime = System.currentTimeMillis();
        long lastTime = AppPrefs.getInstance().getLong("last_crash_time", 0);
        AppPrefs.getInstance().putLong("last_crash_time", currentTime);

        // a second crash within a minute is passed on; otherwise the launcher is restarted
        if (currentTime - lastTime < 60000) {
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(thread, throwable);
            }
        } else {
            Intent intent = new Intent(this, LauncherExtension.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, intent.getFlags());
            AlarmManager alarmManager = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);

            System.exit(2);
        }
    }

    @Override
    public final void onEvent(String eventId, Event event) {
        switch (eventId) {
            case "hs.app.session.SESSION_START": {
                // The session-start statistics are handed to runOnce under the key
                // "first.launched"; the rest of this case runs on every session start.
                PreferenceStore.get(AppHolder.DEFAULT).runOnce(new Runnable() {
                    @Override
                    public void run() {
                        ConnectivityManager mgr = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo;
                        // From Lollipop on, only the first entry of getAllNetworks is reported. On
                        // older versions Wi-Fi is tried first and mobile second. A report reads
                        // like "MOBILE/LTE", and "None" is sent when no network info is found.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            Network[] networks = mgr.getAllNetworks();
                            if (networks != null && networks.length > 0) {
                                netInfo = mgr.getNetworkInfo(networks[0]);
                            } else {
                                netInfo = null;
                            }
                        } else {
                            netInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            if (netInfo == null) {
                                netInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            }
                        }
                        if (netInfo != null) {
                            Analytics.track("Opening_Network", true, "type", netInfo.getTypeName() + "/" + netInfo.getSubtypeName());
                        } else {
                            Analytics.track("Opening_Network", true, "type", "None");
                        }
                        Map<String, String> screenInfoMap = new HashMap<>();
                        screenInfoMap.put("DensityDpi", String.valueOf(getResources().getDisplayMetrics().densityDpi));
                        screenInfoMap.put("ScreenSize", ScreenSizeUtils.getWidth() + "x" + ScreenSizeUtils.getHeight());
                        Analytics.track("User_ScreenInfo", screenInfoMap);
                        // Fingerprint state is checked only from API 23 on. It reports open or off
                        // for detected hardware and "not support" otherwise, and any exception
                        // sends no event at all.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            try {
                                FingerprintManager finger = getSystemService(FingerprintManager.class);
                                if (finger != null && finger.isHardwareDetected()) {
                                    if (finger.hasEnrolledFingerprints()) {
                                        Analytics.track("AppLock_FingerPrint", "Type", "open");
                                    } else {
                                        Analytics.track("AppLock_FingerPrint", "Type", "off");
                                    }
                                } else {
                                    Analytics.track("AppLock_FingerPrint", "Type", "not support");
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Records the current time as the theme set time, under a key made from
                        // ThemeTimestamp.suffix.
                        PreferenceStore.get(AppHolder.DEFAULT).putLong("theme_set_time:" + ThemeTimestamp.suffix, System.currentTimeMillis());
                        DisplayUtils.getInstallTime();
                    }
                }, "first.launched");

                // With a version code of 15 or higher, the wallpaper flag is written and its event
                // published on every session start, not just once.
                if (getCurrentVersionInfo().versionCode >= 15) {
                    PreferenceStore.get(AppHolder.DEFAULT).putBoolean("wallpaper.feature.used", true);
                    EventBus.publish("wallpaper.feature.used");
                }

                ThemeManager themeManager = ThemeManager.getInstance();
                PreferenceStore defaultPrefs = PreferenceStore.get(AppHolder.DEFAULT);
                // The push theme is downloaded only while the is_cache_push_theme_info flag is
                // false and the theme manager has push info; the callback receives the prefs.
                if (!defaultPrefs.getBoolean("is_cache_push_theme_info", false)) {
                    PushThemeInfo pushThemeInfo = themeManager.getPushThemeInfo();
                    if (pushThemeInfo != null) {
                        ThemeFileCache.getInstance().download(pushThemeInfo.url,
                                new ThemeManager.PushThemeCacheCallback(themeManager, pushThemeInfo, defaultPrefs));
                    }
                }

                // syncOnFirstLaunch runs only when DisplayUtils.isFirstLaunch() returns false, and
                // sync() runs after it on every session start.
                if (!DisplayUtils.isFirstLaunch()) {
                    ThemeSyncHelper.syncOnFirstLaunch();
                }
                ThemeSyncHelper.sync();
                break;
            }

            case "hs.app.session.SESSION_END": {
                // Daily feature reporting happens only when at least one day has passed since the
                // last report and the stored session sequence is exactly 2. With nothing logged
                // yet, the last day reads as 0, so the day offset is large. Passing both checks
                // resets the sequence to 0 and stores the current time as the new last day.
                PreferenceStore prefs = PreferenceStore.get(AppHolder.DEFAULT);
                long lastLoggedDay = prefs.getLong("default_launcher_logged_epoch", 0);
                long now = System.currentTimeMillis();
                int offset = TimeUtils.daysBetween(now, lastLoggedDay);
                if (offset > 0 && prefs.getLong("default_launcher_log_session_seq") == 2) {
                    prefs.putInt("default_launcher_log_session_seq", 0);
                    prefs.putLong("default_launcher_logged_epoch", now);
                    // Days since install label the default-launcher event: an install on the same
                    // day gives index 0, which is sent as "Day_1".
                    final int dayIndex = TimeUtils.daysBetween(now, DisplayUtils.getInstallTime());

                    // The notification cleaner is switched on only when notification access is
                    // granted, the user is eligible for the selling point, and the badge service
                    // is not running.
                    if (BadgeSupport.isNotificationAccessEnabled(this)
                            && DisplayUtils.isSellingPointEligible()
                            && !BadgeSupport.isServiceRunning()) {
                        NotificationCleanerProvider.setEnabled(true);
                    }

                    DisplayUtils.checkDefaultLauncher(new DisplayUtils.ResultCallback() {
                        @Override
                        public void onResult(boolean isDefaultLauncher) {
                            if (isDefaultLauncher) {
                                Analytics.track("Status_DefaultLauncher", true, "type", "Day_" + (dayIndex + 1));
                            }
                        }
                    });

                    // The theme is reported as "None" unless an icon pack is set and differs from
                    // the default theme, in which case its package name is reported.
                    String currentThemeName = "None";
                    ThemeInfo currentIconPack = AppInfoManager.getInstance().iconPackManager.currentTheme;
                    if (currentIconPack != null && !currentIconPack.equals(ThemeInfo.getDefault())) {
                        currentThemeName = currentIconPack.packageName;
                    }

                    boolean has3Dor4D = false;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    // Any exception while reading the wallpaper info leaves has3Dor4D false, so
                    // the event reports "None" for the wallpaper.
                    try {
                        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                        if (wallpaperInfo != null && AppInfoManager.isLiveWallpaper(wallpaperInfo.getComponent().getClassName())) {
                            has3Dor4D = true;
                        }
                    } catch (Exception ignored) {
                    }
                    // One event carries thirteen on/off or name properties; the wallpaper value is
                    // the live wallpaper's name only when a live wallpaper was detected above.
                    Analytics.track("Launcher_Feature_User_Ratio",
                            "Notification Cleaner", NotificationCleanerProvider.isEnabled() ? "Notification Cleaner On" : "Notification Cleaner Off",
                            "Is Tablet", getResources().getBoolean(R.bool.tablet) ? "Tablet" : "Phone",
                            "Notification Access (Fixed)", BadgeSupport.isNotificationAccessEnabled(this) ? "Notification Access On" : "Notification Access Off",
                            "Locker Screen", LockServiceState.isEnabled() ? "Locker On" : "Locker Off",
                            "Charging Screen", ScreenLockState.isEnabled() ? "Charging On" : "Charging Off",
                            "Call Assistant", CallAssistantPrefs.isEnabled() ? "Call Assistant On" : "Call Assistant Off",
                            "SMS Assistant", SmsAssistantHelper.isSmsAssistantEnabled() ? "SMS Assistant On" : "SMS Assistant Off",
                            "Default Launcher", DisplayUtils.isDefaultLauncher() ? "Default Launcher" : "Not Default Launcher",
                            "Unread Message", BadgeSettings.isEnabled() ? "Unread Message On" : "Unread Message Off",
                            "App Lock", AppLockProvider.isPasswordAlreadySet() ? "App Lock On" : "App Lock Off",
                            "Usage Access", NotificationAccessChecker.isGranted() ? "Usage Access On" : "Usage Access Off",
                            "Theme", currentThemeName,
                            "3D Or Live Wallpaper", has3Dor4D ? AppInfoManager.getInstance().getLiveWallpaperName() : "None");

                    // Running timers are flushed before reading, so time up to this moment is
                    // counted. "All" is the sum of the seven feature totals, and each duration is
                    // formatted against bucket bounds 1, 3, 5, 10, 15, 20, 30, 60 and 120. The
                    // timers are reset afterwards, so the next report starts from zero.
                    FeatureUsageTimer.flush();
                    final DurationBuckets durations = new DurationBuckets(1, 3, 5, 10, 15, 20, 30, 60, 120);
                    long desktop = FeatureUsageTimer.getTotalTime();
                    long folder = FeatureUsageTimer.getTimeFor("FA");
                    long clean = FeatureUsageTimer.getTimeFor("Clean");
                    long personalization = FeatureUsageTimer.getTimeFor("Personalization");
                    long game = FeatureUsageTimer.getTimeFor("Game");
                    long useful = FeatureUsageTimer.getUsefulTime();
                    long locker = FeatureUsageTimer.getTimeFor("Locker");
                    Analytics.track("Launcher_TimeLength",
                            "All", FeatureUsageTimer.formatDuration(durations, desktop + folder + clean + personalization + game + useful + locker),
                            "Desktop", FeatureUsageTimer.formatDuration(durations, desktop),
                            "Folder+Appdrawer", FeatureUsageTimer.formatDuration(durations, folder),
                            "Clean", FeatureUsageTimer.formatDuration(durations, clean),
                            "Personalization", FeatureUsageTimer.formatDuration(durations, personalization),
                            "Game", FeatureUsageTimer.formatDuration(durations, game),
                            "UsefulFeature", FeatureUsageTimer.formatDuration(durations, useful),
                            "Locker", FeatureUsageTimer.formatDuration(durations, locker));

                    FeatureUsageTimer.reset();
                }
                break;
            }

            case "hs.commons.config.CONFIG_LOAD_FINISHED":
                // The theme manager re-reads config once the first load finishes, the same step
                // the static onConfigChanged performs.
                ThemeManager.getInstance().refresh();
                break;

            case "hs.commons.config.CONFIG_CHANGED":
                // On a config change, the drawer entrance cache is cleared before the deferred
                // task is posted. Settings items, early initializers, ad config, themes and the
                // three ad states are then refreshed in sequence, with ThemeConfigRefresher
                // reloading before it refreshes.
                DrawerEntrancePicker.clearCache();
                DelayedExecutor.post(ConfigChangedTask.get());

                SettingsItemView.reload();

                EarlyInitializer.onConfigChanged();
                AdConfigRefresher.refresh();
                ThemeRefresher.refresh();
                ThemeConfigRefresher.reload();
                ThemeConfigRefresher.refresh();

                AdStateUpdater.refreshGreeting();
                AdStateUpdater.refreshChargingReport();
                AdStateUpdater.refreshChargingAds();
                break;
        }
    }

    /**
     * Deletes every file in the theme cache directory whose name is not in the keep set. The keep
     * set is built from registered cache paths, drawer entry URLs, campaign video URLs and the
     * URLs of campaigns running right now, each turned into a cache key. It returns early when
     * there is no cache directory or the listing fails.
     */
    public static void cleanStaleCacheFiles() {
        ThemeFileCache.getInstance();
        File dir = ThemeFileCache.getCacheDir();
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }

        Map<String, String> urlMap = DrawerEntrancePicker.buildEntryMap();
        List<String> needKeepUrls = CachePathRegistry.getPaths();
        for (Object object : urlMap.values().toArray()) {
            needKeepUrls.add(String.valueOf(object));
        }

        List<CampaignInfo> campaigns = ItemSorter.getCampaigns();
        if (campaigns.size() > 0) {
            for (CampaignInfo campaign : campaigns) {
                if (!TextUtils.isEmpty(campaign.videoUrl)) {
                    needKeepUrls.add(campaign.videoUrl);
                }
            }
        }
        List<String> inSetCampaignUrls = new ArrayList<>();
        CampaignResult campaignResult = ItemSorter.getCampaignResult();
        long nowMillis = System.currentTimeMillis();
        if (campaignResult != null) {
            for (CampaignBean campaign : campaignResult.campaigns) {
                // A campaign counts as running from its start time up to, but not including, its
                // end time. With a 10:00 start and a 12:00 end, a run at 12:00 leaves its URL out,
                // so that cached file is deleted.
                if (nowMillis >= ClockUtils.parse(campaign.startTime) && nowMillis < ClockUtils.parse(campaign.endTime)) {
                    String videoUrl = campaign.url;
                    if (! TextUtils.isEmpty(videoUrl)) {
                        inSetCampaignUrls.add(videoUrl);
                    }
                }
            }
        }
        needKeepUrls.addAll(inSetCampaignUrls);
        Set<String> keepCachePaths = new HashSet<>(needKeepUrls.size());
        for (String url : needKeepUrls) {
            // URLs are compared as cache keys, not raw strings, because the files on disk are
            // named by key; ThemeFileCache.isKept makes the final match against each file name.
            keepCachePaths.add(ThemeFileCache.toKey(url));
        }
        for (File file : children) {
            if (!ThemeFileCache.isKept(keepCachePaths, file.getName())) {
                DisplayUtils.deleteFile(file);
            }
        }
    }

    @Override
    public final void onActive(String hookName) {
        // The activity tracker's active and inactive hooks start and stop the per-hook timers that
        // SESSION_END later reports and resets.
        FeatureUsageTimer.start(hookName);
    }

    @Override
    public final void onInactive(String hookName) {
        FeatureUsageTimer.stop(hookName);
    }

    @Override
    public void onTerminate() {
        EventBus.unregister(this);
        TimeTickReceiver.unregisterTimeTick();
        unregisterActivityLifecycleCallbacks(activityCallbacks);
        activityCallbacks = null;

        if (systemDialogReceiver != null) {
            ReceiverRegistry.unregister(this, systemDialogReceiver);
        }
        if (wallpaperReceiver != null) {
            ReceiverRegistry.unregister(this, wallpaperReceiver);
        }
        getApplicationContext();
        NotificationJobScheduler.cancelNotificationJob();
        AppInfoManager appInfoManager = AppInfoManager.peekInstance();
        if (appInfoManager != null) {
            ReceiverRegistry.unregister(AppInfoManager.appContext, appInfoManager.launcherModel);
            ThemeObserver.get(AppInfoManager.appContext).unregister(appInfoManager.launcherModel);
            ThemeSession.get(AppInfoManager.appContext).release();
        }
        super.onTerminate();
    }

    public static void recordEarphoneState(LauncherApplication app, Intent intent) {
        // A failing keyguard check is reported as unlocked. A "state" extra of 0 logs Off, 1 or 2
        // logs On, and a missing extra reads as -1 and logs nothing.
        boolean locked;
        try {
            locked = KeyguardChecker.isLocked(app);
        } catch (Exception e) {
            locked = false;
        }
        int state = intent.getIntExtra("state", -1);
        switch (state) {
            case 0:
                Analytics.track("Launcher_Action_EarPhone", "Type", "Off", "Lock_State", locked ? "locked" : "unlocked");
                return;
            case 1:
            case 2:
                Analytics.track("Launcher_Action_EarPhone", "Type", "On", "Lock_State", locked ? "locked" : "unlocked");
                break;
        }
    }

    public static void recordClipboardAction() {
        Analytics.track("Launcher_Action_Clipboard");
    }

    /**
     * AppsFlyer starts at most once per process; the flag is set after the guarded start, so later
     * calls from the privacy callback do nothing more than set it again.
     */
    private void initCoreLibraries() {
        if (!initialized) {
            AppsFlyerWrapper.start(this, new AppsFlyerConfig.Builder().build());
        }

        initialized = true;
    }

    /**
     * Registered only by initRemoteProcess. Every trim level is passed to the image loader, and
     * only TRIM_MEMORY_COMPLETE also publishes trim_memory_complete. Low memory clears the image
     * memory cache, and configuration changes are ignored.
     */
    static final class MemoryTrimCallbacks implements ComponentCallbacks2 {
        @Override public void onTrimMemory(int level) {
            ImageRequestBuilder.get(AppContextProvider.getContext()).trimMemory(level);
            if (level == TRIM_MEMORY_COMPLETE) {
                EventBus.publish("trim_memory_complete");
            }
        }

        @Override public void onConfigurationChanged(Configuration configuration) {
        }

        @Override public void onLowMemory() {
            ImageRequestBuilder.get(AppContextProvider.getContext()).clearMemory();
        }
    }

    public static boolean isBeforeVersion226() {
        // True for version codes up to 225; 226 and later give false.
        return getCurrentVersionInfo().versionCode < 226;
    }

    public static void initLockScreen(LauncherApplication app) {
        // Where the lock screen is supported, its manager is initialised and started in this
        // process; otherwise the lock-screen service is started with its restart intent.
        if (LockScreenSupport.isSupported()) {
            LockScreenManager.init(app);
            LockScreenManager.getInstance().start();
        } else {
            app.startService(LockScreenService.createRestartIntent());
        }
    }

    public static void initAds(LauncherApplication application) {
        Trace.begin("AdInitializer Main");

        try {
            // The restricted ad mode is set before any ad manager initialises, and only while
            // consent is required but not accepted.
            if (PrivacyDialog.isRequired() && (PrivacyDialog.getState() != PrivacyDialog.State.ACCEPTED)) {
                AdConfigManager.getInstance().setMode(4, 2);
            }
            // The reward video's manager is started first and the reward placement preloads once
            // it has: a request before then fails ("has not initialized").
            AdmobRewardedVideoAdapter.initializeSDK(application, new Runnable() {
                @Override
                public void run() {
                    RewardCache.getInstance().load("Reward");
                }
            });
            AdConfigManager.getInstance().init(application);
            InterstitialAdManager.getInstance().init(application);
            // After config and interstitial set-up come the launcher placements and a run of named
            // preloads. RecentApps is preloaded only when the app list is both available and
            // visible.
            AdControllerFactory.getInstance().preload(AdPlacementGroups.launcherPlacements);

            AdManager.getInstance().preload("SixInOne");
            AdManager.getInstance().preload("SixInOneNew");
            AdStateUpdater.refreshGreeting();
            AdStateUpdater.refreshChargingAds();
            AdStateUpdater.refreshChargingReport();

            InterstitialManager.getInstance().preload("Game");

            InterstitialManager.getInstance().preload("LockerGifInterstitial");
            AdManager.getInstance().preload("LockerGifExpress");


            if (AppListProvider.isAvailable() && AppListProvider.isVisible()) {
                AdControllerFactory.getInstance().preload("RecentApps");
            }

            // Each observer gets a new Handler() bound to the calling thread's Looper, so this
            // method has to run on a thread that has one. Any exception in the whole block is
            // reported and swallowed.
            AppPrefs.registerObserver(new ChargingReportObserver(new Handler()), "pref_key_is_charging_report_enabled");
            AppPrefs.registerObserver(new ChargingRequestObserver(new Handler()), "pref_key_charging_screen_enabled");
            AppPrefs.registerObserver(new BatteryAdObserver(new Handler()), "pref_key_locker_enabled");
        } catch (Exception e) {
            DisplayUtils.reportException(e);
        } finally {
            Trace.end();
        }
    }

    /**
     * Picks the keep-alive behaviour from config and records the choice. The config key is
     * "Marshmallow" on API 23 and "NonMarshmallow" otherwise, with "AlwaysOn" as the default mode.
     * An unknown mode behaves like AlwaysOn.
     */
    public static void startKeepAliveMode(LauncherApplication app) {
        // check if we need to start
        boolean needsStart;
        boolean foreground;
        String mode = ConfigReader.getString("AlwaysOn", "Application", "KeepAliveMode",
                Build.VERSION.SDK_INT == 23 ? "Marshmallow" : "NonMarshmallow");
        switch (mode) {
            case "AlwaysOn":
                foreground = true;
                needsStart = true;
                break;

            case "Normal":
                foreground = true;
                // In Normal mode the service starts in the foreground unless the app is the
                // default launcher with no locked apps. For example, being the default launcher
                // with 2 locked apps still starts it.
                needsStart = !(DisplayUtils.isDefaultLauncher() && AppLockProvider.getLockedAppCount() == 0);
                break;

            case "Aggressive":
                foreground = false;
                // In Aggressive mode the service is not started in the foreground, and it starts
                // only when the app is not the default launcher and at least one app is locked.
                // Being the default launcher alone prevents the start.
                needsStart = !DisplayUtils.isDefaultLauncher() && AppLockProvider.getLockedAppCount() != 0;
                break;

            default:
                foreground = true;
                needsStart = true;
                break;
        }

        // start if necessary
        if (needsStart) {
            // The Yes or No event matches the decision, and PermanentServiceManager.start is
            // called only on Yes, with the foreground flag chosen above.
            Analytics.track("StartKeepAlive", "Type", "Yes");

            PermanentServiceManager.start(foreground, new PermanentService.a() {
            });
        } else {
            Analytics.track("StartKeepAlive", "Type", "No");
        }
    }

    public static void startAppLockCacheMonitoring() {
        AppLockCache.getInstance().startMonitoring();
    }

    public static void registerHeadsetReceiver(LauncherApplication app) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Headset-plug broadcasts go to a new LauncherIntentForwarder for this instance; the
        // receiver is not stored on the instance.
        ReceiverRegistry.register(app, new LauncherIntentForwarder(app), intentFilter);
    }

    public static void registerClipboardListener(LauncherApplication app) {
        // A failing getSystemService is swallowed and leaves cm null, in which case no clipboard
        // listener is added; otherwise the shared ClipboardChangeListener instance is attached.
        ClipboardManager cm = null;
        try {
            cm = (ClipboardManager) app.getSystemService(CLIPBOARD_SERVICE);
        } catch (Exception ignored) {
        }
        if (cm != null) {
            cm.addPrimaryClipChangedListener(ClipboardChangeListener.getInstance());
        }
    }

    public static void recordApkChannel() {
        // The channel defaults to "GP" when the config has none. It is stored only on a fresh
        // install, so an upgrade compares against the channel of the first install.
        String channel = ConfigReader.getString("GP", "libCommons", "Market", "3rdChannel");
        if (ChannelChecker.isFreshInstall()) {
            AppPrefs.getInstance().putString("prev_apk_channel", channel);
        } else if (ChannelChecker.isUpgrade()) {
            String prevChannel = AppPrefs.getInstance().getString("prev_apk_channel", "");
            // An upgrade is reported only when a previous channel was stored, that channel was not
            // "GP", and the current one is "GP". For example, a stored "X" upgrading to "GP" sends
            // User_Did_Upgrade with the old version code and "X".
            if (!TextUtils.isEmpty(prevChannel)) {
                if (!TextUtils.equals("GP", prevChannel)) {
                    if ("GP".equals(channel)) {
                        if (!TextUtils.equals(prevChannel, channel)) {
                            Analytics.track("User_Did_Upgrade", true,
                                    "from_version_code", getLastVersionInfo().versionCode + "",
                                    "from_channel", prevChannel);
                        }
                    }
                }
            }
        }
    }

    public static void fetchAdvertisingId(LauncherApplication app) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // getAdvertisingIdInfo blocks and fails on the main thread; any failure is printed and
            // leaves adInfo null.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is stored only when it was read and limit-ad-tracking is off; otherwise any id
        // stored earlier stays in place.
        if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
            String id = adInfo.getId();
            PreferenceStore.get(AppHolder.USER).putString("google_ad_id", id);
        }
    }

    /**
     * Static entry point to the private initRemoteProcess, for callers that hold only an instance
     * reference.
     */
    public static void initRemoteProcessEntry(LauncherApplication a) {
        a.initRemoteProcess();
    }
}
