/*
 * Binds one view to an animator: on each frame, onAnimationUpdate passes that view and the
 * animator to CleanCenterView.scaleViewX.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Forwards each frame to CleanCenterView.scaleViewX for the captured target.
 */
public final class ScaleUpdateFactory implements ValueAnimator.AnimatorUpdateListener {
    private final View target;
    private ScaleUpdateFactory(View target) {
        this.target = target;
    }
    public final void onAnimationUpdate(ValueAnimator animator) {
        CleanCenterView.scaleViewX(this.target, animator);
    }
    /**
     * Returns the listener interface type, so callers depend only on ValueAnimator's contract.
     */
    public static ValueAnimator.AnimatorUpdateListener create(View target) {
        return new ScaleUpdateFactory(target);
    }
}
