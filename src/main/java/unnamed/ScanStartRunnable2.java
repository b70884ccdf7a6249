package unnamed;

final class ScanStartRunnable2 implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private ScanStartRunnable2(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new ScanStartRunnable2(scanner);
    }

    /**
     * Posted first by scanInstalledApps. It reports through the listener's onScanFinished on the
     * handler thread.
     */
    @Override public final void run() {
        this.scanner.listener.onScanFinished(this.scanner);
    }
}
