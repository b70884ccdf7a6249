/*
 * Start-up step that passes the application to LauncherApplication.registerGameListener when run;
 * create wraps the application so the step can be queued as a plain Runnable and run later.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitGameCenter": gives the game center its listener.
 */
public final class GameCenterInit implements Runnable {
    private final LauncherApplication application;

    private GameCenterInit(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new GameCenterInit(application);
    }

    @Override
    public void run() {
        LauncherApplication.registerGameListener(application);
    }
}
