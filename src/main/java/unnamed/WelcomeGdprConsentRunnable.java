package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that calls WelcomeActivity.showGdprConsent on the stored activity; instances come
 * only from create.
 */
public final class WelcomeGdprConsentRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeGdprConsentRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        return new WelcomeGdprConsentRunnable(activity);
    }

    @Override
    public final void run() {
        WelcomeActivity.showGdprConsent(this.activity);
    }
}
