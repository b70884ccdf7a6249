package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of showBatteryIcon on the clean center it was created with.
 */
public final class HideJunkRunnableFactory implements Runnable {
    private final CleanCenterView view;
    private HideJunkRunnableFactory(CleanCenterView view) {
        // Keeps the view so the static showBatteryIcon acts on that clean center.
        this.view = view;
    }
    public final void run() {
        CleanCenterView.showBatteryIcon(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new HideJunkRunnableFactory(view);
    }
}
