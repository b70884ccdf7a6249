package unnamed;

final class CancelRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private CancelRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new CancelRunnable(scanner);
    }

    /**
     * Reports through the listener's onScanFinished on the handler thread, the same callback
     * ScanFinishedRunnable uses.
     */
    @Override public final void run() {
        this.scanner.listener.onScanFinished(this.scanner);
    }
}
