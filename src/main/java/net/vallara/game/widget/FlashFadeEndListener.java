/*
 * Ends a fade on a FlashLightImageView by setting all three frame alphas to zero, so its onDraw
 * skips every frame until the alphas are set again.
 */
package net.vallara.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FlashFadeEndListener extends AnimatorListenerAdapter {

    final FlashLightImageView view;

    public FlashFadeEndListener(FlashLightImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.alpha1 = 0;
        view.alpha2 = 0;
        view.alpha3 = 0;
    }
}
