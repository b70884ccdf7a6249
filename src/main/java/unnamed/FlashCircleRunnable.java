/*
 * Runnable wrapper that calls run on the FlashCircleView it was created with, so the view's run
 * step can be posted or scheduled as a task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.view.FlashCircleView;

final class FlashCircleRunnable implements Runnable {
    private final FlashCircleView flashView;

    @Override
    public final void run() {
        flashView.run();
    }

    private FlashCircleRunnable(FlashCircleView flashView) {
        this.flashView = flashView;
    }

    public static Runnable create(FlashCircleView flashView) {
        return new FlashCircleRunnable(flashView);
    }
}
