/*
 * Runnable that passes the clean center and the isExpanding flag captured by create to the static
 * CleanCenterView.startBackgroundFade. Nothing happens until run is called.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of startBackgroundFade on the clean center it was created with.
 */
public final class FeatureRevealTask implements Runnable {
    private final CleanCenterView view;
    private final boolean isExpanding;
    private FeatureRevealTask(CleanCenterView view, boolean isExpanding) {
        this.view = view;
        this.isExpanding = isExpanding;
    }
    public final void run() {
        CleanCenterView.startBackgroundFade(this.view, this.isExpanding);
    }
    public static Runnable create(CleanCenterView view, boolean isExpanding) {
        return new FeatureRevealTask(view, isExpanding);
    }
}
