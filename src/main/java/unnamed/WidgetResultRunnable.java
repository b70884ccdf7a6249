/*
 * Deferred widget-result step that passes the two stored ints to the launcher's handleWidgetResult
 * and then clears the drop-pending flag on the stored CellLayout.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;

final class WidgetResultRunnable
        implements Runnable {
    final Launcher launcher;
    final CellLayout layout;
    final int first;
    final int second;

    WidgetResultRunnable(Launcher paramLauncher, int paramInt1, int paramInt2, CellLayout paramCellLayout) {
        this.launcher = paramLauncher;
        this.first = paramInt1;
        this.second = paramInt2;
        this.layout = paramCellLayout;
    }

    public final void run() {
        this.launcher.handleWidgetResult(this.first, this.second);
        // The flag is cleared only after handling, so the layout stays marked as pending while the
        // result is processed. If handleWidgetResult throws, the flag is left set.
        this.layout.setDropPending(false);
    }
}
