package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of hideBoostLabel on the clean center it was created with: the second dot of the checking text.
 */
public final class IconRevealTask implements Runnable {
    private final CleanCenterView view;
    private IconRevealTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        // Calls the static hideBoostLabel with the view held since create; the task does nothing
        // else.
        CleanCenterView.hideBoostLabel(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new IconRevealTask(view);
    }
}
