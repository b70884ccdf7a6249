package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitGoogleAdId": fetches the advertising id on its own thread, since the
 * library refuses the blocking call on the main thread.
 */
public final class GoogleAdIdTask implements Runnable {
    private final LauncherApplication application;

    private GoogleAdIdTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new GoogleAdIdTask(application);
    }

    @Override
    public void run() {
        // Starts a new thread on every run. run() returns at once, so start-up does not wait for
        // the id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LauncherApplication.fetchAdvertisingId(application);
            }
        }, "GoogleAdId").start();
    }
}
