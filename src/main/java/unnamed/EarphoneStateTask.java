/*
 * Holds the application given to create and, when run, passes it to LauncherApplication's static
 * headset receiver registration; callers get it only as a Runnable, because the constructor is
 * private.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "RecordEarphoneState": registers the headset plug receiver.
 */
public final class EarphoneStateTask implements Runnable {
    private final LauncherApplication application;

    private EarphoneStateTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new EarphoneStateTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.registerHeadsetReceiver(application);
    }
}
