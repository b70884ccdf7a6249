package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that calls WelcomeActivity.advanceFlow on the stored activity; instances come only
 * from create.
 */
public final class WelcomeAdvanceFlowRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeAdvanceFlowRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        return new WelcomeAdvanceFlowRunnable(activity);
    }

    @Override
    public final void run() {
        WelcomeActivity.advanceFlow(this.activity);
    }
}
