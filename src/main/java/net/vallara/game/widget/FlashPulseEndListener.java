/*
 * Ends a pulse on a FlashLightImageView by zeroing all three alphas and redrawing. On each repeat
 * it clears fadeIn, so FlashPulseUpdateListener switches to its steady curves.
 */
package net.vallara.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FlashPulseEndListener extends AnimatorListenerAdapter {

    final FlashLightImageView view;

    public FlashPulseEndListener(FlashLightImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.alpha1 = 0;
        view.alpha2 = 0;
        view.alpha3 = 0;
        view.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        view.fadeIn = false;
    }
}
