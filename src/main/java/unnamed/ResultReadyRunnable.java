/*
 * Hands one installed-app result to the listener's onItemFound on the handler thread;
 * WorkerRunnable posts it for each package, including results with danger level zero or marked
 * ignored.
 */
package unnamed;

final class ResultReadyRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;
    private final ScanResult result;

    // constructor
    private ResultReadyRunnable(FileScanner scanner, ScanResult result) {
        this.scanner = scanner;
        this.result = result;
    }

    public static Runnable create(FileScanner scanner, ScanResult result) {
        return new ResultReadyRunnable(scanner, result);
    }

    @Override public final void run() {
        this.scanner.listener.onItemFound(this.result);
    }
}
