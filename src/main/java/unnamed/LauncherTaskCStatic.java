/*
 * Stateless singleton Runnable whose run calls the no-argument
 * LauncherApplication.initAppInfoManager. getInstance always hands out the same object for
 * posting.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskCStatic implements Runnable {
    private static final LauncherTaskCStatic INSTANCE = new LauncherTaskCStatic();

    private LauncherTaskCStatic() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherApplication.initAppInfoManager();
    }
}
