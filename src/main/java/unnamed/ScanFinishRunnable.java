/*
 * Runnable holding one AntivirusActivity; running it calls AntivirusActivity.hideOverlayView for
 * that activity on whichever thread or handler executes it.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ScanFinishRunnable implements Runnable {
    private final AntivirusActivity activity;

    private ScanFinishRunnable(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new ScanFinishRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.hideOverlayView(this.activity);
    }
}
