/*
 * Stateless singleton Runnable whose run calls LauncherApplication.preloadFonts. The same instance
 * is returned every time it is requested.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherTaskX implements Runnable {
    private static final LauncherTaskX INSTANCE = new LauncherTaskX();

    private LauncherTaskX() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherApplication.preloadFonts();
    }
}
