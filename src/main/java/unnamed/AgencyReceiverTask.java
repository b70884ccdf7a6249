package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "RegisterAgencyReceiver": registers for the AppsFlyer result that logs the install agency.
 */
public final class AgencyReceiverTask implements Runnable {
    private final LauncherApplication application;

    private AgencyReceiverTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        // Nothing is registered until the returned task's run() is called.
        return new AgencyReceiverTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.registerAppsFlyerReceiver(application);
    }
}
