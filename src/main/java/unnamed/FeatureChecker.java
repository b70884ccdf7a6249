package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state of this process, kept from the screen on/off and user-present broadcasts
 * (FeatureScreenStateReceiver). Before the first broadcast it asks the PowerManager.
 */
public final class FeatureChecker {
    private static Boolean screenOn;
    private static long lastScreenOnTime = System.currentTimeMillis();
    /** Jobs waiting for the user to unlock. */
    private static final List<Runnable> afterUnlock = new ArrayList<>();

    private FeatureChecker() {
    }

    /** Whether the screen is on. */
    public static synchronized boolean isEnabled() {
        // Asked only until the first broadcast sets screenOn; after that, the broadcasts alone
        // keep it.
        if (screenOn == null) {
            PowerManager powerManager = (PowerManager) AppContextProvider.getContext().getSystemService(Context.POWER_SERVICE);
            // isInteractive exists from API 20; isScreenOn is the older call.
            screenOn = Build.VERSION.SDK_INT >= 20 ? powerManager.isInteractive() : powerManager.isScreenOn();
        }
        return screenOn;
    }

    /** When the screen last came on; the process start time until a screen-on is seen. */
    public static synchronized long getLastEnabledTime() {
        return lastScreenOnTime;
    }

    public static synchronized void onScreenOn() {
        screenOn = true;
        lastScreenOnTime = System.currentTimeMillis();
    }

    public static synchronized void onScreenOff() {
        screenOn = false;
    }

    /** The device is going down: the screen counts as off and waiting jobs are dropped. */
    public static synchronized void onBootQuit() {
        screenOn = false;
        afterUnlock.clear();
    }

    /** Runs, on the main thread, the jobs that waited for the unlock. */
    public static void onUserPresent() {
        List<Runnable> jobs;
        synchronized (FeatureChecker.class) {
            // Copied and cleared under the lock, then run outside it, so a job may call
            // runDeferred again; jobs added meanwhile wait for the next unlock.
            jobs = new ArrayList<>(afterUnlock);
            afterUnlock.clear();
        }
        for (Runnable job : jobs) {
            DelayedExecutor.runOnMainThread(job);
        }
    }

    /** Runs the job once the user has unlocked: at once if the device is not locked now. */
    public static void runDeferred(Runnable job) {
        if (!DisplayUtils.isScreenLocked(AppContextProvider.getContext(), true)) {
            DelayedExecutor.runOnMainThread(job);
            return;
        }
        synchronized (FeatureChecker.class) {
            afterUnlock.add(job);
        }
    }

    public static void runIfEnabled(Runnable job) {
        runDeferred(job);
    }
}
