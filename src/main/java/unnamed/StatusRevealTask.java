package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of restartHeadAndLayout on the clean center it was created with.
 */
public final class StatusRevealTask implements Runnable {
    private final CleanCenterView view;
    private StatusRevealTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        // restartHeadAndLayout is static and takes the view, so the view is passed explicitly.
        CleanCenterView.restartHeadAndLayout(this.view);
    }
    /**
     * Each call returns a new task bound to that view.
     */
    public static Runnable create(CleanCenterView view) {
        return new StatusRevealTask(view);
    }
}
