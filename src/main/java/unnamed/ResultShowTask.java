package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of highlightFeatureIcon on the clean center it was created with.
 */
public final class ResultShowTask implements Runnable {
    private final CleanCenterView view;
    /**
     * Private; create hands out instances only as Runnables to post later.
     */
    private ResultShowTask(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.highlightFeatureIcon(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new ResultShowTask(view);
    }
}
