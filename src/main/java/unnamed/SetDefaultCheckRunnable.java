/*
 * When run, logs one analytics event for each configured launcher package that is also installed.
 * It then checks DisplayUtils.isDefaultLauncher. If that is false, it posts a
 * SetDefaultDelayedRunnable 500 ms later. If it is true, it resets the stored set-default count
 * and time and notifies the launcher.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

final class SetDefaultCheckRunnable
        implements Runnable {
    final Launcher launcher;

    SetDefaultCheckRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        List<String> list = DisplayUtils.getInstalledLaunchers();
        // The config list is read as raw values and cast to strings. Each entry found among the
        // installed launchers produces one event carrying that name.
        for (String str : (List<String>) (List) ConfigReader.getList("Application", "AppLists", "Launcher")) {
            if (list.contains(str)) {
                Analytics.logEvent("Alert_SetAsDefaultLauncher_UserWithCompetitor", new String[]{"name", str});
            }
        }
        if (!DisplayUtils.isDefaultLauncher()) {
            // new Handler() binds to the current thread's Looper, so this path needs a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new SetDefaultDelayedRunnable(this), 500L);
        } else {
            PreferenceStore localPreferenceStore2 = PreferenceStore.getInstance(AppHolder.context);
            localPreferenceStore2.putInt("PREF_KEY_SET_DEFAULT_TIMES", 0);
            // The counter goes back to 0 and the last time to -1 together, so both values describe
            // the state where the default is already set.
            localPreferenceStore2.putLong("PREF_KEY_LAST_SET_DEFAULT_TIME", -1L);
            this.launcher.onDefaultLauncherSet();
        }
    }
}
