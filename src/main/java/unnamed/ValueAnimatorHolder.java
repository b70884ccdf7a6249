/*
 * Animates a float between 0 and a given end value in either direction and can reverse partway
 * through. animateTo chooses the target from the new state, where 1 means the end value and
 * anything else means the start value. It restarts from the current animated value and shortens
 * the duration by the play time already elapsed. The state field resets to 0 whenever the
 * animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class ValueAnimatorHolder {
    public ValueAnimator animator;
    public Object tag = null;
    int state = 0;
    private long duration;
    private float endValue;
    /**
     * Stays true until the first animateTo; before that, the animator's value is not used as the
     * starting point.
     */
    private boolean initial = true;
    private float startValue;

    public ValueAnimatorHolder(long paramLong, float paramFloat) {
        this.animator = AnimatorHelper.createAnimator(0.0F, paramFloat).setDuration(paramLong);
        this.duration = paramLong;
        this.startValue = 0.0F;
        this.endValue = paramFloat;
        this.animator.addListener(new AnimatorListenerAdapter() {
            public final void onAnimationEnd(Animator paramAnonymousAnimator) {
                state = 0;
            }
        });
    }

    public final void animateTo(int newState) {
        // Read before cancel, so it shows how far the running leg had progressed.
        long l = this.animator.getCurrentPlayTime();
        float f1 = newState == 1 ? this.endValue : this.startValue;
        // Continue from the current value unless nothing has been animated yet
        float f2 = this.initial ? this.startValue : ((Float) this.animator.getAnimatedValue()).floatValue();
        // Cancelling a running animator fires onAnimationEnd, which resets state to 0. newState is
        // assigned after the cancel so that the listener cannot overwrite it.
        this.animator.cancel();
        this.state = 0;
        this.state = newState;
        // For example, a duration of 300 with 120 already played gives 180 for the new leg. A play
        // time past the duration is clamped to 0 by max.
        this.animator.setDuration(Math.max(0L, Math.min(this.duration - l, this.duration)));
        this.animator.setFloatValues(new float[]{f2, f1});
        this.animator.start();
        this.initial = false;
    }
}
