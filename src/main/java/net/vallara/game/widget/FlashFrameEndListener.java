/*
 * When one frame's animation ends, clears every frame alpha on a FlashLightImageView and tells the
 * WaitGameAnimListener which frame comes next, passing the direction flag through unchanged.
 */
package net.vallara.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import unnamed.WaitGameAnimListener;

public final class FlashFrameEndListener extends AnimatorListenerAdapter {

    final FlashLightImageView view;
    final WaitGameAnimListener listener;
    final boolean fromLeft;
    final int index;

    public FlashFrameEndListener(FlashLightImageView view, WaitGameAnimListener listener, boolean fromLeft, int index) {
        this.view = view;
        this.listener = listener;
        this.fromLeft = fromLeft;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.alpha1 = 0;
        view.alpha2 = 0;
        view.alpha3 = 0;

        // The index advances cyclically over 0, 1, 2, so 2 wraps to 0; listener must be non-null
        // here.
        listener.onFlashAnimEnd(fromLeft, (index + 1) % 3);
    }
}
