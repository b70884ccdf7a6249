/*
 * Hands one APK result from FileScanner.scanPath to the listener's onItemFound on the handler
 * thread, the same callback ResultReadyRunnable uses for installed apps.
 */
package unnamed;

final class VirusFoundRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;
    private final ScanResult result;

    // constructor
    private VirusFoundRunnable(FileScanner scanner, ScanResult result) {
        this.scanner = scanner;
        this.result = result;
    }

    public static Runnable create(FileScanner scanner, ScanResult result) {
        return new VirusFoundRunnable(scanner, result);
    }

    @Override public final void run() {
        this.scanner.listener.onItemFound(this.result);
    }
}
