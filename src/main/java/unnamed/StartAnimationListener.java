/*
 * Animation update listener that forwards each frame, together with the card it was created for,
 * to the static BaseResultCard.updateDefaultViewAnimation, the same forwarding
 * ResultCardAnimListener does.
 */
package unnamed;

import android.animation.ValueAnimator;

final class StartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final BaseResultCard owner;

    private StartAnimationListener(BaseResultCard owner) {
        this.owner = owner;
    }

    public static ValueAnimator.AnimatorUpdateListener create(BaseResultCard owner) {
        return new StartAnimationListener(owner);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        BaseResultCard.updateDefaultViewAnimation(owner, animator);
    }
}
