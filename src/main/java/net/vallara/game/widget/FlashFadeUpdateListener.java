/*
 * Fades all three frames of a FlashLightImageView together, rising from 0 to 255 over the first
 * half and falling back over the second.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;

public final class FlashFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FlashLightImageView view;

    public FlashFadeUpdateListener(FlashLightImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // 510 is twice 255: fraction 0.25 gives 127, 0.5 gives 255, 1 gives 0.
        int alpha = fraction > 0.5f ? (int) (510.0f * (1 - fraction)) : (int) (510.0f * fraction);
        view.alpha1 = alpha;
        view.alpha2 = alpha;
        view.alpha3 = alpha;
        view.invalidate();
    }
}
