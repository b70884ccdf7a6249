package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of showCpuCoolerIcon on the clean center it was created with.
 */
public final class HideCpuRunnableFactory implements Runnable {
    private final CleanCenterView view;
    private HideCpuRunnableFactory(CleanCenterView view) {
        // Keeps the view so the static showCpuCoolerIcon acts on that clean center.
        this.view = view;
    }
    public final void run() {
        CleanCenterView.showCpuCoolerIcon(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new HideCpuRunnableFactory(view);
    }
}
