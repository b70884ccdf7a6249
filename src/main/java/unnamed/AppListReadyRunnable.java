/*
 * Delivers the installed-app list and the package names that have no cached result to the
 * listener's onResultsReady, running on whatever thread the scanner's handler posts to.
 */
package unnamed;

import java.util.List;

final class AppListReadyRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;
    private final List allApps;
    /**
     * Package names in installed-app order, as scanInstalledApps builds them.
     */
    private final List unscannedApps;

    // constructor
    private AppListReadyRunnable(FileScanner scanner, List allApps, List unscannedApps) {
        this.scanner = scanner;
        this.allApps = allApps;
        this.unscannedApps = unscannedApps;
    }

    public static Runnable create(FileScanner scanner, List allApps, List unscannedApps) {
        return new AppListReadyRunnable(scanner, allApps, unscannedApps);
    }

    @Override public final void run() {
        this.scanner.listener.onResultsReady(allApps, unscannedApps);
    }
}
