/*
 * Removes an overlay from its container after first playing an exit animation on animatedView. The
 * overlay goes only when the animation ends, and isAnimating blocks a second dismiss while one is
 * running.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class OverlayAnimator {
    /**
     * 浮层
     */
    ViewGroup overlayView;
    /**
     * 承载浮层的容器
     */
    ViewGroup container;

    boolean isAnimating;
    protected ViewGroup animatedView;//执行退出动画的视图

    private Animation exitAnimation;

    public final void dismissWithAnimation() {
        if (isAnimating) {
            return;
        }
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // 动画结束后再移除浮层
                container.post(new Runnable() {
                    @Override
                    public final void run() {
                        container.removeView(overlayView);
                        isAnimating = false;
                    }
                });
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        animatedView.startAnimation(exitAnimation);
        isAnimating = true;
    }
}
