/*
 * Marks a LoseFaceView as no longer running when its animation ends, including through cancel, and
 * redraws it.
 */
package net.vallara.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LoseFaceEndListener extends AnimatorListenerAdapter {

    final LoseFaceView view;

    public LoseFaceEndListener(LoseFaceView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.running = false;
        view.invalidate();
    }
}
