/*
 * Maps an animator fraction to three phase-shifted triangle alphas on a FlashLightImageView. Frame
 * 1 peaks at 0.5, frame 2 at 0.75, and frame 3 at 0 and 1, so on a repeating animator the glow
 * moves between frames without a jump at the wrap; frame 2 is 127 at both ends.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;

public final class FlashPulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FlashLightImageView view;

    public FlashPulseUpdateListener(FlashLightImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (view.fadeIn) {
            // on the first pass the later frames join in one after another
            view.alpha1 = fraction > 0.5f ? (int) (510.0f * (1 - fraction)) : (int) (510.0f * fraction);

            // On the first pass, frame 2 keeps its previous value until 0.25 and frame 3 until
            // 0.75, where it starts near 127. Example at 0.8: alpha1 102, alpha2 229, alpha3 153.
            if (fraction > 0.25f) {
                view.alpha2 = fraction > 0.25f && fraction < 0.75f ? (int) (510.0f * (fraction - 0.25f)) :
                        fraction >= 0.75f ? (int) (510.0f * (1.25f - fraction)) : (int) (510.0f * (0.25f - fraction));
            }

            if (fraction > 0.75f) {
                view.alpha3 = fraction > 0.5f ? (int) (510.0f * (fraction - 0.5f)) : (int) (510.0f * (0.5f - fraction));
            }
        } else {
            view.alpha1 = fraction > 0.5f ? (int) (510.0f * (1 - fraction)) : (int) (510.0f * fraction);

            view.alpha2 = fraction > 0.25f && fraction < 0.75f ? (int) (510.0f * (fraction - 0.25f)) :
                    fraction >= 0.75f ? (int) (510.0f * (1.25f - fraction)) : (int) (510.0f * (0.25f - fraction));

            view.alpha3 = fraction > 0.5f ? (int) (510.0f * (fraction - 0.5f)) : (int) (510.0f * (0.5f - fraction));
        }

        view.invalidate();
    }
}
