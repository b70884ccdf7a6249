/*
 * Wraps AntivirusActivity.updateProgressFast for one activity as a Runnable that can be queued.
 * Each run repeats the same call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class FastProgressRunnable implements Runnable {
    private final AntivirusActivity activity;

    private FastProgressRunnable(AntivirusActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh instance on every call; nothing is reused.
     */
    public static Runnable create(AntivirusActivity antivirusActivity) {
        return new FastProgressRunnable(antivirusActivity);
    }

    @Override
    public final void run() {
        AntivirusActivity.updateProgressFast(activity);
    }
}
