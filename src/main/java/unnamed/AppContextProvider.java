package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The app's Application base. It holds the app context for static callers, keeps the current and
 * the previous installed version, loads the app config named by getConfigFileName() in every
 * process, and posts the session and config events on EventBus:
 * "hs.commons.config.CONFIG_LOAD_FINISHED" once the config is read (delivered after onCreate, so
 * listeners registered during start-up get it), "hs.app.session.SESSION_START" when the first
 * activity of the process starts and "hs.app.session.SESSION_END" when the last one stops (a
 * restart for a configuration change ends no session).
 */
public abstract class AppContextProvider extends Application {
    private static final String SESSION_START = "hs.app.session.SESSION_START";
    private static final String SESSION_END = "hs.app.session.SESSION_END";
    private static final String CONFIG_LOAD_FINISHED = "hs.commons.config.CONFIG_LOAD_FINISHED";

    private static final String PREFS_NAME = "app_context";

    /**
     * Volatile because it is set once in attachBaseContext and read from any thread.
     */
    private static volatile AppContextProvider instance;
    private static AppVersionInfo currentVersionInfo;
    private static AppVersionInfo lastVersionInfo;

    private int startedActivityCount;
    /** Set when the last started activity stopped only to be recreated for a configuration change. */
    private boolean restartingForConfigChange;

    /** An installed version of the app. */
    public static final class AppVersionInfo {
        public final int versionCode;
        public final String versionName;

        AppVersionInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }
    }

    /** The config asset this app reads at start. */
    protected abstract String getConfigFileName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate, so content providers and early static calls already
        // see the context.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The version is recorded before the config loads, so it is ready before any listener asks
        // for it.
        recordVersionInfo();
        ConfigReader.ensureLoaded();
        // Posted rather than sent at once, so it arrives after onCreate returns and reaches
        // listeners registered during start-up.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.post(CONFIG_LOAD_FINISHED);
            }
        });
        registerActivityLifecycleCallbacks(new SessionCallbacks());
    }

    public static AppContextProvider get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static AppVersionInfo getCurrentVersionInfo() {
        // Recorded lazily as well, so a call that comes before onCreate still gets a value. It
        // returns null before attachBaseContext.
        recordVersionInfo();
        return currentVersionInfo;
    }

    /** The version installed before the current one; null until the app has been upgraded. */
    public static AppVersionInfo getLastVersionInfo() {
        recordVersionInfo();
        return lastVersionInfo;
    }

    public static AppVersionInfo getVersionInfo() {
        return getCurrentVersionInfo();
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public static synchronized String getAppUserId() {
        // Needs instance, so it must not be called before attachBaseContext.
        SharedPreferences prefs = instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        return userId;
    }

    /**
     * The app may go on running only while data usage is allowed, which is every consent state
     * but declined.
     */
    public static boolean isLaunchAllowed() {
        return DataUsageConsent.shouldShowConsent();
    }

    /**
     * Once per process (on first use, or in onCreate): compares the installed version with the one
     * stored at the last start. When they differ, the stored one becomes the last version.
     */
    private static synchronized void recordVersionInfo() {
        // Runs once per process. Before attachBaseContext it leaves both versions null and tries
        // again on the next call.
        if (currentVersionInfo != null || instance == null) {
            return;
        }
        AppContextProvider app = instance;
        // Version 0 and an empty name are used if the package lookup fails.
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersionInfo = new AppVersionInfo(versionCode, versionName);

        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int storedCode = prefs.getInt("current_version_code", -1);
        // On the first start ever, only the current version is stored, and there is no last
        // version.
        if (storedCode == -1) {
            prefs.edit().putInt("current_version_code", versionCode)
                    .putString("current_version_name", versionName).apply();
        } else if (storedCode != versionCode) {
            // On an upgrade or downgrade, the stored version becomes the last one and the
            // installed one is stored as current.
            String storedName = prefs.getString("current_version_name", "");
            lastVersionInfo = new AppVersionInfo(storedCode, storedName);
            prefs.edit().putInt("last_version_code", storedCode)
                    .putString("last_version_name", storedName)
                    .putInt("current_version_code", versionCode)
                    .putString("current_version_name", versionName).apply();
        } else if (prefs.contains("last_version_code")) {
            // When the version matches the stored one, the last version is the one saved at an
            // earlier change, if any.
            lastVersionInfo = new AppVersionInfo(prefs.getInt("last_version_code", 0),
                    prefs.getString("last_version_name", ""));
        }
    }

    private final class SessionCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Counts started activities, not created ones, so a session covers only the time an
            // activity is visible.
            startedActivityCount++;
            if (startedActivityCount == 1) {
                // An activity recreated for a configuration change continues the session instead
                // of starting a new one.
                if (restartingForConfigChange) {
                    restartingForConfigChange = false;
                } else {
                    EventBus.post(SESSION_START);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                // The stopping activity will be recreated, so the flag makes the next start skip
                // SESSION_START.
                if (activity.isChangingConfigurations()) {
                    restartingForConfigChange = true;
                } else {
                    EventBus.post(SESSION_END);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
