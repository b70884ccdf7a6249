/*
 * Shared Runnable that hides all launcher float windows when run; SetAsDefaultReceiver hands its
 * single instance to the dispatcher next to the launcher check.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

final class FloatWindowCloseTask implements Runnable {
    private static final FloatWindowCloseTask INSTANCE = new FloatWindowCloseTask();

    private FloatWindowCloseTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LauncherFloatWindowManager.getInstance().hideAll();
    }
}
