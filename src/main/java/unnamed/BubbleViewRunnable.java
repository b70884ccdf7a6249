/*
 * Looks up a BubbleTextView in the launcher's workspace by the stored id array and passes the
 * result to Launcher.access$3000. The lookup happens when the task runs, not when it is built.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

final class BubbleViewRunnable
        implements Runnable {
    final Launcher launcher;
    final int[] ids;

    BubbleViewRunnable(Launcher paramLauncher, int[] paramArrayOfInt) {
        this.launcher = paramLauncher;
        this.ids = paramArrayOfInt;
    }

    public final void run() {
        BubbleTextView view = this.launcher.workspace.findBubbleTextView(this.ids);
        Launcher.access$3000(this.launcher, view);
    }
}
