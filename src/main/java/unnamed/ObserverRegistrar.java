/*
 * Captures the application at creation and, when run, hands it to
 * LauncherApplication.registerSessionEvents. Each call to create makes a new instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "AddObservers": registers the application for session and config events.
 */
public final class ObserverRegistrar implements Runnable {
    private final LauncherApplication application;

    private ObserverRegistrar(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new ObserverRegistrar(application);
    }

    @Override
    public void run() {
        LauncherApplication.registerSessionEvents(application);
    }
}
