/*
 * Animator listener that, on each frame, passes its captured CleanCenterView and the running
 * animator to the static CleanCenterView.rotateWidgetBack; create is the only way to build one,
 * binding it to a single view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Forwards each frame to CleanCenterView.rotateWidgetBack for the captured view.
 */
public final class HeadRotationFactory implements ValueAnimator.AnimatorUpdateListener {
    private final CleanCenterView view;
    private HeadRotationFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void onAnimationUpdate(ValueAnimator animator) {
        CleanCenterView.rotateWidgetBack(this.view, animator);
    }
    public static ValueAnimator.AnimatorUpdateListener create(CleanCenterView view) {
        return new HeadRotationFactory(view);
    }
}
