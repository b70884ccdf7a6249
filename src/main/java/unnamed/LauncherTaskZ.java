/*
 * Stateless singleton Runnable whose run calls LauncherApplication.preloadAppIcons. The same
 * instance is returned every time it is requested.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskZ implements Runnable {
    private static final LauncherTaskZ INSTANCE = new LauncherTaskZ();

    private LauncherTaskZ() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherApplication.preloadAppIcons();
    }
}
