package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of hideJunkLabel (the boost button back to normal) on the clean center it was created with.
 */
public final class ResultPageRunnableFactory implements Runnable {
    private final CleanCenterView view;
    /**
     * Private; create hands out instances only as Runnables to post later.
     */
    private ResultPageRunnableFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.hideJunkLabel(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new ResultPageRunnableFactory(view);
    }
}
