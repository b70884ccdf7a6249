package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.ScanResultOpenListener;

/**
 * Runnable that calls ScanResultOpenListener.resetAfterResult with the captured callback object and
 * does nothing else.
 */
public final class DelayedActivityRunnable implements Runnable {
    private final ScanResultOpenListener callback;

    private DelayedActivityRunnable(ScanResultOpenListener antivirusActivity$13) {
        this.callback = antivirusActivity$13;
    }

    public static Runnable create(ScanResultOpenListener antivirusActivity$13) {
        return new DelayedActivityRunnable(antivirusActivity$13);
    }

    @Override
    public final void run() {
        ScanResultOpenListener.resetAfterResult(this.callback);
    }
}
