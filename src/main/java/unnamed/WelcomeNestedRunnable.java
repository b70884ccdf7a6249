package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that passes its wrapped Runnable to WelcomeActivity.runIfNotNull; instances come only
 * from create.
 */
public final class WelcomeNestedRunnable implements Runnable {
    private final Runnable runnable;

    private WelcomeNestedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public static Runnable create(Runnable runnable) {
        return new WelcomeNestedRunnable(runnable);
    }

    @Override
    public final void run() {
        WelcomeActivity.runIfNotNull(this.runnable);
    }
}
