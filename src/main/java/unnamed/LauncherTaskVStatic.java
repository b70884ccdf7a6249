/*
 * Stateless singleton Runnable whose run calls LauncherApplication.cleanStaleCacheFiles.
 * getInstance always returns the same object, so it can be posted more than once.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskVStatic implements Runnable {
    private static final LauncherTaskVStatic INSTANCE = new LauncherTaskVStatic();

    private LauncherTaskVStatic() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherApplication.cleanStaleCacheFiles();
    }
}
