/*
 * Stateless Runnable shared through the single static instance that get returns. Running it calls
 * DesktopSettingsActivity.logIconPackUserChange, which takes no activity, so the class needs no
 * fields.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

public final class DesktopSettingsResetRunnable implements Runnable {
    private static final DesktopSettingsResetRunnable INSTANCE = new DesktopSettingsResetRunnable();

    private DesktopSettingsResetRunnable() { }

    public static Runnable get() {
        return INSTANCE;
    }

    public final void run() {
        DesktopSettingsActivity.logIconPackUserChange();
    }
}
