/*
 * Drives the alpha of one frame of a FlashLightImageView, chosen by index 0, 1 or 2, from the
 * animator's fraction, then redraws the view.
 */
package net.vallara.game.widget;

import android.animation.ValueAnimator;

public final class FlashFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FlashLightImageView view;
    final int index;

    public FlashFrameUpdateListener(FlashLightImageView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();

        // fade in over the first seventh, fade out over the last seventh
        int alpha = 255;
        if (fraction >= 0 && fraction < 0.1428f) {
            // 1785 is 7 × 255, so the ramp gives 178 at fraction 0.1 and about 254 at 0.1428;
            // between the two ramps alpha holds at 255.
            alpha = (int) (1785.0f * fraction);
        } else if (fraction > 0.8571f) {
            // Example: fraction 0.95 gives 0.05 × 1785 = 89.
            alpha = (int) ((1 - fraction) * 1785.0f);
        }

        switch (index) {
            case 0:
                view.alpha1 = alpha;
                break;
            case 1:
                view.alpha2 = alpha;
                break;
            case 2:
                view.alpha3 = alpha;
                break;
            // Any other index changes no alpha but still redraws.
            default:
                break;
        }
        view.invalidate();
    }
}
