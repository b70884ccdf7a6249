package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of appendPeriod on the clean center it was created with: the first dot of the checking text.
 */
public final class ScoreRevealTask implements Runnable {
    /**
     * Held strongly for as long as the runnable is referenced.
     */
    private final CleanCenterView view;
    private ScoreRevealTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.appendPeriod(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new ScoreRevealTask(view);
    }
}
