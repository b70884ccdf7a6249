/*
 * Bridges an animator to a plain Runnable: when the animation ends, the stored action runs, so the
 * drop work chained by DropRevealRunnable starts only after its animation finishes.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DropAnimationListener extends AnimatorListenerAdapter {
    final DropRevealRunnable outer;
    final Runnable action;

    DropAnimationListener(DropRevealRunnable reveal, Runnable runnable) {
        super();
        outer = reveal;
        action = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.run();
    }
}
