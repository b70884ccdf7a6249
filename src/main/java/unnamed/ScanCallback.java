/*
 * Handed to a FileScanner by VirusScanner.startScan to receive a scan's start, found items,
 * scanned paths with sizes, result lists and end.
 */
package unnamed;

import java.util.List;

public interface ScanCallback {
    void onScanStart();

    void onItemFound(ScanResult result);

    void onScanFinished(FileScanner scanner);

    void onPathScanned(String path, long size);

    void onResultsReady(List<RiskItem> items, List<String> names);

    void onScanDone(boolean completed, FileScanner scanner);
}
