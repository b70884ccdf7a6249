/*
 * Calls the listener's onScanFinished on the handler thread; FileScanner.scanInstalledApps posts
 * it first, before it reads the installed-app list.
 */
package unnamed;

final class ScanFinishedRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private ScanFinishedRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new ScanFinishedRunnable(scanner);
    }

    @Override public final void run() {
        this.scanner.listener.onScanFinished(this.scanner);
    }
}
