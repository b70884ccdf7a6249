/*
 * When an animation this listener is attached to ends, it detaches itself from the stored Animator
 * and then starts that Animator.
 */
package unnamed;

import android.animation.Animator;

final class StartNextAnimationListener
        extends AnimationEndListener {
    final Animator animator;
    final Launcher launcher;

    StartNextAnimationListener(Launcher paramLauncher, Animator paramAnimator) {
        this.launcher = paramLauncher;
        this.animator = paramAnimator;
    }

    public final void onAnimationEnd(Animator paramAnimator) {
        // Removing the listener before starting means that, if it is registered on the stored
        // animator itself, the animator's next end does not restart it again.
        this.animator.removeListener(this);
        this.animator.start();
    }
}
