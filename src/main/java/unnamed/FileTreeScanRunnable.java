/*
 * Walks every storage root from ScanUtils on the calling thread and gives each root an equal share
 * of progress. It then posts the normal completion, or after cancellation goes through finish for
 * the one-time report.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;

final class FileTreeScanRunnable implements Runnable {

    // instance fields
    private final FileScanner scanner;

    // constructor
    private FileTreeScanRunnable(FileScanner scanner) {
        this.scanner = scanner;
    }

    public static Runnable create(FileScanner scanner) {
        return new FileTreeScanRunnable(scanner);
    }

    @Override public final void run() {
        HashSet<String> roots = ScanUtils.getStoragePaths();

        if (roots != null && roots.size() > 0) {
            // With 4 roots each gets 0.25, so the shares add up to 1.
            double weight = 1.0 / roots.size();

            //scan top level dirs
            for (String rootPath : roots) {
                scanner.scanPath(new File(rootPath), weight);

                if (scanner.cancelled) {
                    break;
                }
            }
        }

        if (this.scanner.cancelled) {
            this.scanner.finish();
        } else {
            this.scanner.handler.post(ScanCompleteRunnable.create(this.scanner));
        }
    }
}
