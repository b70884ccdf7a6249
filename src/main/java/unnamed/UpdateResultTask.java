/*
 * Deferred write queued by VirusScanner.addOrReplaceResult when a result replaces an existing
 * entry; running it updates the stored row through the scanner's ResultStore.
 */
package unnamed;

final class UpdateResultTask implements Runnable {
    private final VirusScanner scanner;
    private final ScanResult result;

    private UpdateResultTask(VirusScanner virusScanner, ScanResult scanResult) {
        this.scanner = virusScanner;
        this.result = scanResult;
    }

    public static Runnable create(VirusScanner virusScanner, ScanResult scanResult) {
        return new UpdateResultTask(virusScanner, scanResult);
    }

    @Override
    public final void run() {
        VirusScanner.replaceStoredResult(this.scanner, this.result);
    }
}
