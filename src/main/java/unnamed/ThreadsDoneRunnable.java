/*
 * Posted by FileScanner.onWorkerFinished when the last worker ends; clears scanning, then calls
 * onScanDone with false, the same completion ScanCompleteRunnable reports for a file scan.
 */
package unnamed;

final class ThreadsDoneRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private ThreadsDoneRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new ThreadsDoneRunnable(scanner);
    }

    @Override public final void run() {
        scanner.scanning = false;
        this.scanner.listener.onScanDone(false, this.scanner);
    }
}
