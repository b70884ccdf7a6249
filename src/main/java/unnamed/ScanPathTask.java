/*
 * Runnable for one path; running it calls VirusScanner.scanPath, which passes the path to the
 * engine and schedules a report task when the engine returns a result.
 */
package unnamed;

public final class ScanPathTask implements Runnable {
    private final VirusScanner scanner;
    private final String path;

    private ScanPathTask(VirusScanner virusScanner, String str) {
        this.scanner = virusScanner;
        this.path = str;
    }

    public static Runnable create(VirusScanner virusScanner, String str) {
        return new ScanPathTask(virusScanner, str);
    }

    @Override
    public final void run() {
        VirusScanner.scanPath(this.scanner, this.path);
    }
}
