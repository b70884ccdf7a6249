/*
 * Runnable that holds a DesktopSettingsActivity and, when run, calls
 * DesktopSettingsActivity.refreshHotseatLabels on it, so the refresh can be handed to anything
 * that takes a Runnable.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

public final class DesktopSettingsRefreshRunnable implements Runnable {
    private final DesktopSettingsActivity activity;

    private DesktopSettingsRefreshRunnable(DesktopSettingsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DesktopSettingsActivity activity) {
        return new DesktopSettingsRefreshRunnable(activity);
    }

    public final void run() {
        DesktopSettingsActivity.refreshHotseatLabels(activity);
    }
}
