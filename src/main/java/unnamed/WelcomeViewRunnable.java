package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that passes the stored view to WelcomeActivity.revealContentFor for the stored
 * activity; instances come only from create.
 */
public final class WelcomeViewRunnable implements Runnable {
    private final WelcomeActivity activity;
    private final View view;

    private WelcomeViewRunnable(WelcomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Runnable create(WelcomeActivity activity, View view) {
        return new WelcomeViewRunnable(activity, view);
    }

    @Override
    public final void run() {
        WelcomeActivity.revealContentFor(this.activity, this.view);
    }
}
