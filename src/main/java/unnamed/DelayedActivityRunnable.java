package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.ScanResultOpenListener;

/**
 * Runnable that calls ScanResultOpenListener.resetAfterResult with the captured callback object and
 * does nothing else.
 */
public final class DelayedActivityRunnable implements Runnable {
    private final ScanResultOpenListener callback;

    private DelayedActivityRunnable(ScanResultOpenListener listener) {
        this.callback = listener;
    }

    public static Runnable create(ScanResultOpenListener listener) {
        return new DelayedActivityRunnable(listener);
    }

    @Override
    public final void run() {
        ScanResultOpenListener.resetAfterResult(this.callback);
    }
}
