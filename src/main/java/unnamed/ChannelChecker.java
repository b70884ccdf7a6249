package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether this process runs right after a fresh install or an upgrade. The version seen
 * by the previous run of the same process (main, ":work", ...) is kept in preferences; the first
 * call in a process compares it with the installed version and stores the latter.
 */
public final class ChannelChecker {
    private static final String PREFS = "launch_version";
    private static final String KEY_VERSION = "last_launch_version_code";

    private static boolean taken;
    private static boolean freshInstall;
    private static boolean upgrade;

    private ChannelChecker() {
    }

    /**
     * Runs once per process; later calls keep the first results.
     */
    static synchronized void snapshot() {
        if (taken) {
            return;
        }
        taken = true;
        int current = installedVersionCode();
        PreferenceStore prefs = PreferenceStore.get(PREFS);
        // Keyed per process, so each process sees the install or upgrade once on its own.
        String key = KEY_VERSION + ":" + Application.getProcessName();
        int previous = prefs.getInt(key, -1);
        // No stored version means a fresh install. The same or a lower version counts as neither.
        freshInstall = previous < 0;
        upgrade = !freshInstall && previous < current;
        // Stored at once, so the next start of this process sees no change.
        prefs.putInt(key, current);
    }

    private static int installedVersionCode() {
        Context context = AppContextProvider.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as version 0.
            return 0;
        }
    }

    public static boolean isFreshInstall() {
        snapshot();
        return freshInstall;
    }

    public static boolean isUpgrade() {
        snapshot();
        return upgrade;
    }
}
