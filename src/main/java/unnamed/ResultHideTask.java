package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of toggleExpanded on the clean center it was created with.
 */
public final class ResultHideTask implements Runnable {
    private final CleanCenterView view;
    /**
     * Private; create is the only way in and returns it as a plain Runnable.
     */
    private ResultHideTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.toggleExpanded(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new ResultHideTask(view);
    }
}
