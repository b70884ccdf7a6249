package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of hideBatteryLabel on the clean center it was created with: the reveal is over.
 */
public final class FinishRevealTask implements Runnable {
    private final CleanCenterView view;
    private FinishRevealTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.hideBatteryLabel(this.view);
    }
    /**
     * Binds the view now. Running the task later acts on that same view.
     */
    public static Runnable create(CleanCenterView view) {
        return new FinishRevealTask(view);
    }
}
