/*
 * Starts the stored Animator when run, which lets an animation start be deferred by posting this
 * task.
 */
package unnamed;

import android.animation.Animator;

final class StartAnimatorRunnable
        implements Runnable {
    final Launcher launcher;
    final Animator animator;

    StartAnimatorRunnable(Launcher paramLauncher, Animator paramAnimator) {
        this.launcher = paramLauncher;
        this.animator = paramAnimator;
    }

    public final void run() {
        this.animator.start();
    }
}
