/*
 * Clears the shared animating flag of a VioletEdgeView when its animator finishes, so that the
 * view's onDraw stops painting the sweeping bitmaps.
 */
package net.vallara.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    final VioletEdgeView view;

    public AnimationEndListener(VioletEdgeView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.animating = false;
    }
}
