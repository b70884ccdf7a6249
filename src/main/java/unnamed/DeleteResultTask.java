/*
 * Deferred database work: when run, it calls VirusScanner.deleteResult for the captured scanner
 * and result, which removes the matching row by package name or, when there is none, by path.
 */
package unnamed;

public final class DeleteResultTask implements Runnable {
    private final VirusScanner scanner;
    private final ScanResult result;

    private DeleteResultTask(VirusScanner virusScanner, ScanResult scanResult) {
        this.scanner = virusScanner;
        this.result = scanResult;
    }

    public static Runnable create(VirusScanner virusScanner, ScanResult scanResult) {
        return new DeleteResultTask(virusScanner, scanResult);
    }

    @Override
    public final void run() {
        VirusScanner.deleteResult(this.scanner, this.result);
    }
}
