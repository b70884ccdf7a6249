/*
 * Wraps the antivirus engine start as a Runnable: create binds the application, and run hands it
 * to LauncherApplication.initAvlEngine on whichever thread runs the task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitAcbService": initialises the antivirus engine and its listeners.
 */
public final class AcbServiceInitTask implements Runnable {
    private final LauncherApplication application;

    private AcbServiceInitTask(LauncherApplication application) {
        this.application = application;
    }

    public static Runnable create(LauncherApplication application) {
        return new AcbServiceInitTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.initAvlEngine(application);
    }
}
