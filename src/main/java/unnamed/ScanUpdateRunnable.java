package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

/**
 * Runnable that calls AntivirusActivity.showNotScanningToast for the captured activity, on whatever
 * thread runs it.
 */
public final class ScanUpdateRunnable implements Runnable {
    private final AntivirusActivity activity;

    private ScanUpdateRunnable(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new ScanUpdateRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.showNotScanningToast(this.activity);
    }
}
