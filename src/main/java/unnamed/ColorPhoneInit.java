package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitColorPhone": registers the screen-flash, call assistant and local push config providers.
 */
public final class ColorPhoneInit implements Runnable {
    /**
     * Held until run, when the providers are registered with it.
     */
    private final LauncherApplication application;

    private ColorPhoneInit(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new ColorPhoneInit(application);
    }

    @Override
    public void run() {
        // Registration happens when the task runs, not when it is created.
        LauncherApplication.registerPushProviders(application);
    }
}
