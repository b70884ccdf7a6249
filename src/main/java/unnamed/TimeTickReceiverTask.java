package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "RegisterTimeTickReceiver": registers the time tick receiver when the feature is on.
 */
public final class TimeTickReceiverTask implements Runnable {
    private final LauncherApplication application;

    private TimeTickReceiverTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new TimeTickReceiverTask(application);
    }

    @Override
    public void run() {
        // The feature check is inside registerTimeTickIfEnabled, so this task runs
        // unconditionally.
        LauncherApplication.registerTimeTickIfEnabled(application);
    }
}
