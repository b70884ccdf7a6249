/*
 * Posted once by FileScanner.finish after cancellation; clears scanning, then calls onScanDone
 * with true, the only path shown that passes true.
 */
package unnamed;

final class ScanDoneRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private ScanDoneRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new ScanDoneRunnable(scanner);
    }

    @Override public final void run() {
        scanner.scanning = false;
        this.scanner.listener.onScanDone(true, this.scanner);
    }
}
