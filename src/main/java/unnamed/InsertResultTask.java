/*
 * Deferred database write queued by VirusScanner.addOrReplaceResult for a new entry; running it
 * inserts the captured result as a row of the scanner's Results table.
 */
package unnamed;

final class InsertResultTask implements Runnable {
    private final VirusScanner scanner;
    private final ScanResult result;

    private InsertResultTask(VirusScanner virusScanner, ScanResult scanResult) {
        this.scanner = virusScanner;
        this.result = scanResult;
    }

    public static Runnable create(VirusScanner virusScanner, ScanResult scanResult) {
        return new InsertResultTask(virusScanner, scanResult);
    }

    @Override
    public final void run() {
        VirusScanner.insertResult(this.scanner, this.result);
    }
}
