/*
 * Forwards each animation frame to GiftAdController.updateInfoTranslation, together with one float
 * fixed at creation and the running animator.
 */
package unnamed;

import android.animation.ValueAnimator;

final class OwnerFloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GiftAdController panel;
    private final float value;

    private OwnerFloatUpdateListener(GiftAdController panel, float f) {
        this.panel = panel;
        // Final, so every frame of one animation sees the same value. A different value needs a
        // new listener.
        this.value = f;
    }

    public static ValueAnimator.AnimatorUpdateListener create(GiftAdController panel, float f) {
        return new OwnerFloatUpdateListener(panel, f);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GiftAdController.updateInfoTranslation(this.panel, this.value, valueAnimator);
    }
}
