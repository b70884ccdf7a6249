package unnamed;

import android.animation.ValueAnimator;

/**
 * Update listener with two floats fixed at creation; each frame forwards both, in the order given,
 * with the animator.
 */
final class OwnerFloatPairUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final AnimatedPanel panel;
    private final float first;
    private final float second;

    private OwnerFloatPairUpdateListener(AnimatedPanel panel, float f, float f2) {
        this.panel = panel;
        this.first = f;
        this.second = f2;
    }

    public static ValueAnimator.AnimatorUpdateListener create(AnimatedPanel panel, float f, float f2) {
        return new OwnerFloatPairUpdateListener(panel, f, f2);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimatedPanel.access$4700(this.panel, this.first, this.second, valueAnimator);
    }
}
