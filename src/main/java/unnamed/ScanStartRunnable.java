/*
 * Runnable holding one AntivirusActivity; running it calls AntivirusActivity.enableScanButton for
 * that activity and does nothing else.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ScanStartRunnable implements Runnable {
    private final AntivirusActivity activity;

    private ScanStartRunnable(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new ScanStartRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.enableScanButton(this.activity);
    }
}
