/*
 * Forwards each animation frame to GiftAdController.updateProgress, along with two floats fixed at
 * creation. The controller receives the pair and the animator on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;

final class OwnerFloatPairUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GiftAdController panel;
    private final float first;
    private final float second;

    private OwnerFloatPairUpdateListener(GiftAdController panel, float f, float f2) {
        this.panel = panel;
        this.first = f;
        // Both values are final, so the same pair is passed, in this order, on every frame of the
        // animation.
        this.second = f2;
    }

    public static ValueAnimator.AnimatorUpdateListener create(GiftAdController panel, float f, float f2) {
        return new OwnerFloatPairUpdateListener(panel, f, f2);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GiftAdController.updateProgress(this.panel, this.first, this.second, valueAnimator);
    }
}
