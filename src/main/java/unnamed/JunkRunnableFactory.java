package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Deferred call of hideCpuLabel (the junk button back to normal) on the clean center it was created with.
 */
public final class JunkRunnableFactory implements Runnable {
    private final CleanCenterView view;
    private JunkRunnableFactory(CleanCenterView view) {
        this.view = view;
    }
    /**
     * Holds the clean center until it runs, so a pending post keeps it reachable.
     */
    public final void run() {
        CleanCenterView.hideCpuLabel(this.view);
    }
    public static Runnable create(CleanCenterView view) {
        return new JunkRunnableFactory(view);
    }
}
