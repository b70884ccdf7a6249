package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity$13;

/**
 * Runnable that calls AntivirusActivity$13.resetAfterResult with the captured callback object and
 * does nothing else.
 */
public final class DelayedActivityRunnable implements Runnable {
    private final AntivirusActivity$13 callback;

    private DelayedActivityRunnable(AntivirusActivity$13 antivirusActivity$13) {
        this.callback = antivirusActivity$13;
    }

    public static Runnable create(AntivirusActivity$13 antivirusActivity$13) {
        return new DelayedActivityRunnable(antivirusActivity$13);
    }

    @Override
    public final void run() {
        AntivirusActivity$13.resetAfterResult(this.callback);
    }
}
