package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of startOptimizeAnimation on the clean center it was created with.
 */
public final class HideBoostRunnableFactory implements Runnable {
    private final CleanCenterView view;
    private HideBoostRunnableFactory(CleanCenterView view) {
        // Keeps the view so the static startOptimizeAnimation acts on that clean center.
        this.view = view;
    }
    public final void run() {
        CleanCenterView.startOptimizeAnimation(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new HideBoostRunnableFactory(view);
    }
}
