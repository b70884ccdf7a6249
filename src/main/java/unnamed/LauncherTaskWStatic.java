/*
 * Stateless singleton Runnable whose run calls FeatureEventJob.scheduleMidnightJobs. getInstance
 * always returns the same object for posting.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskWStatic implements Runnable {
    private static final LauncherTaskWStatic INSTANCE = new LauncherTaskWStatic();

    private LauncherTaskWStatic() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        FeatureEventJob.scheduleMidnightJobs();
    }
}
