/*
 * Defers AntivirusActivity.updateProgress by pairing an activity with a long value fixed when
 * create is called. Each run passes those same two values.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class AntivirusActivityTimedRunnable implements Runnable {
    private final AntivirusActivity activity;
    private final long time;

    private AntivirusActivityTimedRunnable(AntivirusActivity activity, long time) {
        this.activity = activity;
        // Final and set once, so repeated runs of one instance always report the same value. A new
        // value needs a new instance.
        this.time = time;
    }

    public static Runnable create(AntivirusActivity antivirusActivity, long j) {
        return new AntivirusActivityTimedRunnable(antivirusActivity, j);
    }

    @Override
    public final void run() {
        AntivirusActivity.updateProgress(activity, time);
    }
}
