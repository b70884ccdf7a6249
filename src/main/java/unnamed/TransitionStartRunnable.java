/*
 * Runnable that holds a result controller and, when run, passes it to
 * VirusScanResultController.playStartAnimation. The factory method wraps the private constructor
 * so the call can be posted and run later.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.resultpage.VirusScanResultController;

public final class TransitionStartRunnable implements Runnable {
    private final VirusScanResultController controller;

    private TransitionStartRunnable(VirusScanResultController virusScanResultController) {
        this.controller = virusScanResultController;
    }

    public static Runnable create(VirusScanResultController virusScanResultController) {
        return new TransitionStartRunnable(virusScanResultController);
    }

    @Override
    public final void run() {
        VirusScanResultController.playStartAnimation(this.controller);
    }
}
