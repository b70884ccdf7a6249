/*
 * Reports one scanned file to the listener's onPathScanned on the handler thread;
 * FileScanner.scanPath posts one for each file it reaches, before it checks whether that file is
 * an APK.
 */
package unnamed;

final class FileProgressRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;
    private final String path;
    /**
     * Running file total at the moment the file was counted, not when run executes.
     */
    private final long count;
    private final double progress;

    // constructor
    private FileProgressRunnable(FileScanner scanner, String path, long count, double progress) {
        this.scanner = scanner;
        this.path = path;
        this.count = count;
        this.progress = progress;
    }

    public static Runnable create(FileScanner scanner, String path, long count, double progress) {
        return new FileProgressRunnable(scanner, path, count, progress);
    }

    @Override public final void run() {
        this.scanner.listener.onPathScanned(this.path, this.count);
    }
}
