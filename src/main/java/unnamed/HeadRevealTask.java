package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of playScoreChange on the clean center it was created with: the score counts to its new value.
 */
public final class HeadRevealTask implements Runnable {
    private final CleanCenterView view;
    /**
     * Keeps the view so the static playScoreChange acts on that clean center.
     */
    private HeadRevealTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.playScoreChange(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new HeadRevealTask(view);
    }
}
