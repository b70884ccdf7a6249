package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that calls WelcomeActivity.finishWithResult on the stored activity; instances come
 * only from create.
 */
public final class WelcomeFinishRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeFinishRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        return new WelcomeFinishRunnable(activity);
    }

    @Override
    public final void run() {
        WelcomeActivity.finishWithResult(this.activity);
    }
}
