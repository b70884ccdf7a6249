package unnamed;

import android.app.Application;

/**
 * Fixes, at the first start of any process, the install time and version that start-up tasks
 * and reports measure from (charging report protection, selling point, day index).
 */
public final class StartupCoordinator {
    private StartupCoordinator() {
    }

    public static void init(Application application) {
        // Called only for its side effect of fixing the install time; the result is unused.
        DisplayUtils.getInstallTime();
    }
}
