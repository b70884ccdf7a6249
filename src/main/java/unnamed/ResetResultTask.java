/*
 * Deferred write queued by VirusScanner.resetResultTimestamps; running it stores the captured
 * result, whose timestamp was set to -1 beforehand, so the database holds the stale mark too.
 */
package unnamed;

final class ResetResultTask implements Runnable {
    private final VirusScanner scanner;
    private final ScanResult result;

    private ResetResultTask(VirusScanner virusScanner, ScanResult scanResult) {
        this.scanner = virusScanner;
        this.result = scanResult;
    }

    public static Runnable create(VirusScanner virusScanner, ScanResult scanResult) {
        return new ResetResultTask(virusScanner, scanResult);
    }

    @Override
    public final void run() {
        VirusScanner.persistResetResult(this.scanner, this.result);
    }
}
