/*
 * Wraps AntivirusActivity.onScanTouchReleased for one activity as a Runnable that can be queued.
 * Each run repeats the same call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ScanTouchReleasedRunnable implements Runnable {
    private final AntivirusActivity activity;

    private ScanTouchReleasedRunnable(AntivirusActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh instance on every call; nothing is reused.
     */
    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new ScanTouchReleasedRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.onScanTouchReleased(activity);
    }
}
