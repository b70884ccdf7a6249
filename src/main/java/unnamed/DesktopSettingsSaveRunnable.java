/*
 * Runnable that holds a DesktopSettingsActivity and, when run, calls
 * DesktopSettingsActivity.refreshIconPackLabel on it. It is built only through create, because the
 * constructor is private.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

public final class DesktopSettingsSaveRunnable implements Runnable {
    private final DesktopSettingsActivity activity;

    private DesktopSettingsSaveRunnable(DesktopSettingsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DesktopSettingsActivity activity) {
        return new DesktopSettingsSaveRunnable(activity);
    }

    public final void run() {
        DesktopSettingsActivity.refreshIconPackLabel(activity);
    }
}
