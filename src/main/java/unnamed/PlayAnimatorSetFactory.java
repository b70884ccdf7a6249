/*
 * Holds one AnimatorSet and calls start() on it each time run() is called. This lets the start be
 * handed to anything that takes a Runnable.
 */
package unnamed;

import android.animation.AnimatorSet;

/**
 * Deferred start of the captured animator set.
 */
public final class PlayAnimatorSetFactory implements Runnable {
    private final AnimatorSet animatorSet;
    private PlayAnimatorSetFactory(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }
    public final void run() {
        this.animatorSet.start();
    }
    public static Runnable create(AnimatorSet animatorSet) {
        return new PlayAnimatorSetFactory(animatorSet);
    }
}
