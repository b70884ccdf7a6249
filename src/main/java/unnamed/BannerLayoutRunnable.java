/*
 * Runnable that keeps a manager, a container and a follow-up action. When run, it passes all three
 * to GameBannerManager.hideOverlayAndRun, which hides the security overlay, resets the container
 * and then runs the action.
 */
package unnamed;

import android.view.ViewGroup;

public final class BannerLayoutRunnable implements Runnable {
    private final GameBannerManager manager;
    private final ViewGroup container;
    private final Runnable action;
    private BannerLayoutRunnable(GameBannerManager manager, ViewGroup container, Runnable action) {
        this.manager = manager;
        this.container = container;
        this.action = action;
    }
    @Override
    public final void run() {
        GameBannerManager.hideOverlayAndRun(this.manager, this.container, this.action);
    }

    public static Runnable create(GameBannerManager manager, ViewGroup container, Runnable action) {
        return new BannerLayoutRunnable(manager, container, action);
    }
}
