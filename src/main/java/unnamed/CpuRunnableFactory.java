package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of hideBoostLabelCpu (the CPU button back to normal) on the clean center it was created with.
 */
public final class CpuRunnableFactory implements Runnable {
    private final CleanCenterView view;
    private CpuRunnableFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void run() {
        // Runs the hide on the clean center given to create.
        CleanCenterView.hideBoostLabelCpu(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        // A new runnable per call, each bound to its own clean center.
        return new CpuRunnableFactory(view);
    }
}
