/*
 * Holds the app-lock state in one lazily created singleton and decides, on each foreground-app
 * change, whether to cover that app with the lock window. TopAppMonitor calls topAppListener,
 * which runs checkTopApp and then reports the package and lockDecision to AppLockProvider.
 * checkTopApp first tears down any showing lock UI, then posts ShowLockWindowTask, shows a toast,
 * schedules a delayed recheck or builds the relock hint dialog. initLockWindow must run before
 * anything touches lockWindow; it builds the window once and wires up the screen receiver, the
 * language observer and the monitor start. Unlock counts, last unlock times and icon colors are
 * shared with the listener and task classes through package-private fields.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.AppLockFloatWindow;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.LockScreenDialogFloatWindow;
import com.torteren.antivirus.boost.cleaner.applock.settings.IdentityFloatWindow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppLockCache {
    /**
     * Last unlock time per package. UnlockListener writes it and checkTopApp reads it to decide
     * whether a quick return earns the relock hint dialog; checkTopApp creates the map lazily.
     */
    Map<String, Long> lastPopTimes;
    AppLockFloatWindow lockWindow;
    LockScreenDialogFloatWindow unlockSuccessDialog;
    LockScreenDialogFloatWindow relockDialog;
    IdentityFloatWindow identityWindow;
    /**
     * How many returns to a package under relock type 1 show the need-another-unlock toast before
     * later returns pass silently; loaded from config in initLockWindow, default 5.
     */
    int unlockToastAmount;
    /**
     * One-shot pass: when checkTopApp finds this package locked, it sets the field to "" and skips
     * the lock for that visit only.
     */
    public String unlockedPackage;
    
    /**
     * Locked packages in this set get neither the lock window nor the toast while the screen is
     * on.
     */
    public Set<String> ignoredApps = new HashSet<>();

    /**
     * Count of returns per package since its count was reset under relock type 1. A package enters
     * only through resetUnlockCount, and ScreenStateReceiver clears every entry on screen off.
     */
    Map<String, Integer> unlockCounts = new ConcurrentHashMap<String, Integer>();
    
    /**
     * Created with the field, so it posts to the looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new Handler();
    private Toast toast;
    public boolean screenOff;
    private static volatile AppLockCache instance;
    
    
    /**
     * Kept as Object and cast to AppOpsManager where it is used. Once it is set,
     * requestUsageAccess adds no second op watcher.
     */
    public Object appOpsManager = null;

    
    
    public Object cachedObject = null;
    /**
     * Dominant icon color per package. A failed extraction is also cached as 0, so that icon is
     * not tried again.
     */
    public Map<String, Integer> colorCache = new HashMap<>();
        
    /**
     * Counts delayed rechecks made while the screen is off; it is static and shared by all
     * packages.
     */
    static volatile int retryCount = 0;
    
    // Reported to the provider along with each top app change
    int lockDecision = 2;
    /**
     * Runs checkTopApp on every callback, but notifies the provider only when a non-empty package
     * differs from the previous one, so repeated polls of the same app send one report.
     */
    private TopAppMonitor.Listener topAppListener = new TopAppMonitor.Listener() {

        private String lastPackage;
        
        @Override
        public final void onTopAppChanged(String packageName) {
            checkTopApp(packageName);
            
            if(!TextUtils.isEmpty(packageName) && !TextUtils.equals(packageName, lastPackage)){
                lastPackage = packageName;
                Bundle data = new Bundle();
                data.putString("EXTRA_APP_PACKAGE_NAME", packageName);
                data.putInt("EXTRA_LOCK_DICISION", lockDecision);
                // The value sent is whatever checkTopApp left when it returned: 1 when the lock
                // window was posted, 2 while a screen-off recheck is pending, otherwise 0.
                ProviderCaller.call(AppLockProvider.getContentUri(), "METHOD_TOP_APP_CHANGED", data);
            }
        }

        
    };
    
    /**
     * Double-checked locking; the volatile instance field lets other threads see the fully built
     * object.
     */
    public static AppLockCache getInstance() {

        if (instance == null) {
            synchronized (AppLockCache.class) {
                if (instance == null) {
                    instance = new AppLockCache();
                }
            }
        }
        return instance;
    }

    private AppLockCache() {
    }
    
    /**
     * Decides what happens for the new foreground package. topAppListener calls it, and
     * DelayedTopAppCheck calls it again later with the same package.
     */
    void checkTopApp(String packageName){
        
        // Must come first so that lockWindow is non-null below and unlockToastAmount is loaded.
        initLockWindow();


        lockDecision = 0;
		 // Any foreground change first takes down a showing lock window and its dialogs, so
		 // leaving the locked app hides them before the new package is judged.
		 if (lockWindow.shown.get()) {
			 
            lockWindow.removeFromWindow();
            if (unlockSuccessDialog != null) {
                unlockSuccessDialog.dismiss();
            }
            if (relockDialog != null) {
                relockDialog.dismiss();
            }
            if (identityWindow != null) {
                identityWindow.dismiss();
            }
        }
		
		if (AppLockProvider.isAppLocked(packageName)) {
            if (TextUtils.equals(packageName, unlockedPackage)) {
                unlockedPackage = "";
            } else if (screenOff) {
                // Check again shortly, giving up after a few retries
                if (retryCount++ >= 2) {
                    retryCount = 0;
                } else {

                    lockDecision = 2;
                    handler.postDelayed(new DelayedTopAppCheck(this, packageName), 2000);
                }
            } else {
                // A screen-on check restores the retry budget for the next screen-off spell.
                retryCount = 0;
                if (!ignoredApps.contains(packageName)) {
                    // Relock type 1 with a counted package shows no lock window. With
                    // unlockToastAmount 5, counts 0 to 4 show the toast and later returns pass
                    // silently until screen off clears the map.
                    if (AppLockProvider.getRelockType() == 1 && unlockCounts.containsKey(packageName)) {
                        Integer count = unlockCounts.get(packageName);
                        if (count < unlockToastAmount) {
                            showToast();
                        }
                        unlockCounts.put(packageName, count + 1);
                    } else if (!DeviceCompat.isUnsupported()) {
                        lockDecision = 1;

                        // Posted rather than run inline; ShowLockWindowTask sets lockDecision back
                        // to 0 when it runs.
                        handler.post(new ShowLockWindowTask(this, packageName));

                        // The relock hint can appear at most once, because the preference set
                        // below blocks this branch from then on.
                        if (AppLockProvider.getRelockType() != 1
                                && !AppPrefs.get(AppContextProvider.getContext(), "app_lock").getBoolean("PREF_KEY_HAVE_POP_HINT_CHANGE_RELOCK_TYPE_TO_SCREEN_OFF_DIALOG", false)) {
                            if (lastPopTimes == null) {
                                lastPopTimes = new ConcurrentHashMap<>();
                            }
                            // The config interval is in minutes, default 2: 1 * 60 * 1000 * 2 =
                            // 120000 ms. Coming back to a package within two minutes of unlocking
                            // it triggers the hint.
                            if (lastPopTimes.containsKey(packageName) && System.currentTimeMillis() - lastPopTimes.get(packageName) <= 1L * 60 * 1000 * ConfigReader.getInt(2, "Application", "AppLock", "AlertFrequencyInterval")) {
                                AppPrefs.get(AppContextProvider.getContext(), "app_lock").putBoolean("PREF_KEY_HAVE_POP_HINT_CHANGE_RELOCK_TYPE_TO_SCREEN_OFF_DIALOG", true);
                                // Built here and shown later through the handler, after the lock
                                // window task posted above. The listener gets the package so it
                                // can reset that package's count.
                                relockDialog = (LockScreenDialogFloatWindow) View.inflate(AppContextProvider.getContext(), R.layout.fw_lock_screen_dialog, null);
                                relockDialog.setContent(null, AppContextProvider.getContext().getString(R.string.applock_relock_setting_dlg_msg), AppContextProvider.getContext().getString(android.R.string.yes), AppContextProvider.getContext().getString(android.R.string.no), new RelockDialogListener(this, packageName));
                                handler.post(new ShowRelockDialogTask(this));
                                // Clears the recorded times of all packages, not only this one.
                                lastPopTimes.clear();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the lock window once; later calls return at once because lockWindow is non-null.
     * lockWindow is assigned before the tasks, receiver and observer that read it are registered.
     */
    final void initLockWindow() {
        if (lockWindow == null) {
            // API 21 and later use the api21 layout; older releases use the api18 layout.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    lockWindow = (AppLockFloatWindow) LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.fw_lock_screen_api21, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    lockWindow = (AppLockFloatWindow) LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.fw_lock_screen_api21, null);
                }
            } else {
                lockWindow = (AppLockFloatWindow) LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.fw_lock_screen_api18, null);
            }
            lockWindow.setOnUnlockSuccessListener(new UnlockListener(this));
            // On unsupported devices, monitoring is not started from this path.
            if(!DeviceCompat.isUnsupported()){
                // The 5 ms delays let initLockWindow return before colors are computed and
                // monitoring starts.
                handler.postDelayed(PreloadColorsTask.create(this), 5L);
                handler.postDelayed(StartMonitorTask.create(this), 5L);
                lockWindow.rebuildMenu();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            ReceiverRegistry.register(AppContextProvider.getContext(), new ScreenStateReceiver(this), filter);
            // Read only here, so a config change takes effect only for a newly built lock window.
            unlockToastAmount = ConfigReader.getInt(5,"Application", "AppLock", "UnlockToastOnOtherAppAmount");
            
            
            // A language change rebuilds the lock window menu through LanguageObserver.
            AppPrefs.registerObserver(new LanguageObserver(this), "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
        }
    }
    
    /**
     * Without usage access the lock window can't see which app is in front: opens the system's
     * usage-access page and watches the op once, UsageAccessListener acting on the grant.
     */
    public final void requestUsageAccess(Activity activity) {
        // Only unsupported devices take this path. appOpsManager is set once, so later calls show
        // the guide again without adding a watcher.
        if (DeviceCompat.isUnsupported()) {
            if (appOpsManager == null) {
                appOpsManager = activity.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
                ((AppOpsManager) appOpsManager).startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        activity.getPackageName(), new UsageAccessListener(this));
            }
            UsageAccessGuide.getInstance().showUsageAccessGuide(activity);
        }
    }

    /**
     * With no locked apps there is no monitoring: the else branch also unloads the ad and detaches
     * the listener.
     */
    public final void startMonitoring() {
        if (AppLockProvider.getLockedAppCount() > 0) {
            AdManager.getInstance().loadAd("AppLockPlus");
            
            TopAppMonitor.getInstance().addListener(topAppListener);
            // Poll interval comes from config, default 300. The class name keys this request so
            // that stopMonitoring stops the same one.
            TopAppMonitor.getInstance().start(ConfigReader.getInt(300, "Application", "AppLock", "MonitorFrequency"), AppLockCache.class.getName());
        } else {
            stopMonitoring();
        }
    }
    
    /**
     * Unloads the ad, stops the monitor request keyed by this class name and detaches
     * topAppListener; startMonitoring also calls it when nothing is locked.
     */
    public final void stopMonitoring() {

        AdManager.getInstance().unloadAds(new String[]{"AppLockPlus"});
        
        TopAppMonitor.getInstance().stop(AppLockCache.class.getName());
        TopAppMonitor.getInstance().removeListener(topAppListener);
    }
    
    /**
     * Does nothing unless the relock type is already 1, so callers must set the type first, as
     * RelockDialogListener does.
     */
    public final void resetUnlockCount(String packageName) {
        if (AppLockProvider.getRelockType() == 1) {
            unlockCounts.put(packageName, 0);
        }
    }
    
    public final void clearUnlockCounts() {
        unlockCounts.clear();
    }
    
    /**
     * The icon from themeDatabase must be a BitmapDrawable for the cast to succeed. The color, or
     * 0 on failure, is cached on the first call.
     */
    public final int getDominantColor(String packageName) {
        int color;
        if (colorCache.containsKey(packageName)) {
            color = colorCache.get(packageName);
        } else {
            color = AppLockUtils.extractDominantColor(((BitmapDrawable) AppInfoManager.getInstance().themeDatabase.getIcon(packageName)).getBitmap());
            colorCache.put(packageName, color);
        }
        return color;
    }

    /**
     * One Toast is built and reused. Exceptions from show are printed and swallowed so that
     * checkTopApp carries on.
     */
    final void showToast() {
        if (toast == null) {
            toast = new Toast(AppContextProvider.getContext());
            toast.setView(View.inflate(AppContextProvider.getContext(),R.layout.fw_toast_applock_need_another_unlocking, null));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
