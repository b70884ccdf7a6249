/*
 * Wraps LauncherApplication.initAdsConfig in a Runnable that holds the application, so start-up
 * can run it as a task later; run does nothing else.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitAutoPilot": initialises AutoPilot and the AppsFlyer user.
 */
public final class AutoPilotInit implements Runnable {
    private final LauncherApplication application;

    private AutoPilotInit(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new AutoPilotInit(application);
    }

    @Override
    public void run() {
        LauncherApplication.initAdsConfig(application);
    }
}
