/*
 * Wraps AntivirusActivity.markReadyToScan for one activity as a Runnable that can be posted and
 * run later. Each run repeats the same call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ReadyToScanRunnable implements Runnable {
    private final AntivirusActivity activity;

    private ReadyToScanRunnable(AntivirusActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh instance on every call; nothing is reused.
     */
    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new ReadyToScanRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.markReadyToScan(activity);
    }
}
