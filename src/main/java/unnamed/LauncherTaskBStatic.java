/*
 * Stateless singleton Runnable whose run calls LauncherApplication.reportDailyStatus. getInstance
 * always returns the same object, so it can be posted more than once.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskBStatic implements Runnable {
    private static final LauncherTaskBStatic INSTANCE = new LauncherTaskBStatic();

    private LauncherTaskBStatic() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherApplication.reportDailyStatus();
    }
}
