/*
 * Posted by FileTreeScanRunnable when the storage walk ends without cancellation; clears scanning
 * before calling onScanDone with false, so the listener sees the flag already cleared.
 */
package unnamed;

final class ScanCompleteRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private ScanCompleteRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new ScanCompleteRunnable(scanner);
    }

    @Override public final void run() {
        scanner.scanning = false;
        this.scanner.listener.onScanDone(false, this.scanner);
    }
}
