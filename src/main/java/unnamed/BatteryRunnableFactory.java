package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of hideBatteryLabelOnly (the battery button back to normal) on the clean center it was created with.
 */
public final class BatteryRunnableFactory implements Runnable {
    private final CleanCenterView view;
    private BatteryRunnableFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        CleanCenterView.hideBatteryLabelOnly(this.view);
    }
    /**
     * Each call makes a new runnable, so removing a posted one needs the same instance kept.
     */
    public static Runnable create(CleanCenterView view) {
        return new BatteryRunnableFactory(view);
    }
}
