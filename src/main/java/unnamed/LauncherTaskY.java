/*
 * Stateless singleton Runnable whose run calls LauncherApplication.preloadWidgets. The same
 * instance is returned every time it is requested.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskY implements Runnable {
    private static final LauncherTaskY INSTANCE = new LauncherTaskY();

    private LauncherTaskY() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherApplication.preloadWidgets();
    }
}
