/*
 * Carries one engine report from VirusScanner.scanPath, which schedules it; running it calls
 * VirusScanner.onAppScanned, which turns the report into a stored ScanResult and notifies the
 * scanner's listeners.
 */
package unnamed;

import com.cyroza.engine.AVLAppInfo;

final class ReportScanInfoTask implements Runnable {
    private final VirusScanner scanner;
    private final AVLAppInfo info;

    private ReportScanInfoTask(VirusScanner virusScanner, AVLAppInfo aVLAppInfo) {
        this.scanner = virusScanner;
        this.info = aVLAppInfo;
    }

    public static Runnable create(VirusScanner virusScanner, AVLAppInfo aVLAppInfo) {
        return new ReportScanInfoTask(virusScanner, aVLAppInfo);
    }

    @Override
    public final void run() {
        VirusScanner.onAppScanned(this.scanner, this.info);
    }
}
