/*
 * Wraps AntivirusActivity.loadAppIcons for one activity as a Runnable that can be posted or
 * queued. Each run repeats the same call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class LoadAppIconsRunnable implements Runnable {
    private final AntivirusActivity activity;

    private LoadAppIconsRunnable(AntivirusActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh instance on every call; nothing is reused.
     */
    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new LoadAppIconsRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.loadAppIcons(activity);
    }
}
