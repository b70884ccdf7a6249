/*
 * Runnable that makes a promotion controller's icon bob up and down, replacing any shake that is
 * already running.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class ShakeAnimationRunnable implements Runnable {
    private final FolderPromotionController target;

    private ShakeAnimationRunnable(FolderPromotionController target) {
        this.target = target;
    }

    public static Runnable create(FolderPromotionController target) {
        return new ShakeAnimationRunnable(target);
    }

    @Override
    public void run() {
        final FolderPromotionController controller = this.target;
        // Any earlier shake is cancelled first, so only one shake animator drives the icon at a
        // time.
        controller.cancelShakeAnimation();
        // If dpToPx(6) returned 18, dp would be -18 and the keyframes would be 0, -18, 18, -18,
        // 18, -18, 18, -18, 0: seven swings that begin and end at rest.
        int dp = -DensityUtils.dpToPx(6);
        controller.shakeAnimator = ObjectAnimator.ofFloat(controller.iconView, View.TRANSLATION_Y, 0, dp, -dp, dp, -dp, dp, -dp, dp, 0);
        // The 3500 ms duration is spread evenly across the keyframes by the linear interpolator.
        controller.shakeAnimator.setDuration(3500);
        controller.shakeAnimator.setInterpolator(new LinearInterpolator());
        controller.shakeAnimator.start();
    }
}
