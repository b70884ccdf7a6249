/*
 * Signals the listener's onScanStart on the handler thread; WorkerRunnable posts one each time it
 * takes a package from the queue, before any cached lookup or engine scan.
 */
package unnamed;

final class FileStartRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;
    private final String path;
    private final long count;

    // constructor
    private FileStartRunnable(FileScanner scanner, String path, long count) {
        this.scanner = scanner;
        this.path = path;
        this.count = count;
    }

    public static Runnable create(FileScanner scanner, String path, long count) {
        return new FileStartRunnable(scanner, path, count);
    }

    @Override public final void run() {
        this.scanner.listener.onScanStart();
    }
}
