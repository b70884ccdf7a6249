/*
 * Binds one CleanCenterView so a ValueAnimator can drive it. create wraps the view, and every
 * animation frame calls the static updateBatteryLevel with that view and the running animator.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Forwards each frame to CleanCenterView.updateBatteryLevel for the captured view.
 */
public final class ScoreUpdateFactory implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed at creation, so one listener serves exactly one view.
     */
    private final CleanCenterView view;
    private ScoreUpdateFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void onAnimationUpdate(ValueAnimator animator) {
        CleanCenterView.updateBatteryLevel(this.view, animator);
    }
    public static ValueAnimator.AnimatorUpdateListener create(CleanCenterView view) {
        return new ScoreUpdateFactory(view);
    }
}
