/*
 * Deferred write queued by VirusScanner.setIgnored; running it stores the captured result's
 * current fields, including its ignored flag, through the scanner's ResultStore.
 */
package unnamed;

final class PersistResultTask implements Runnable {
    private final VirusScanner scanner;
    private final ScanResult result;

    private PersistResultTask(VirusScanner virusScanner, ScanResult scanResult) {
        this.scanner = virusScanner;
        this.result = scanResult;
    }

    public static Runnable create(VirusScanner virusScanner, ScanResult scanResult) {
        return new PersistResultTask(virusScanner, scanResult);
    }

    @Override
    public final void run() {
        VirusScanner.persistResult(this.scanner, this.result);
    }
}
