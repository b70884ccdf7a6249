/*
 * Receives each ScanResult that VirusScanner.onAppScanned builds and stores.
 */
package unnamed;

public interface ItemScanListener {
    void onItemScanned(ScanResult result);
}
