package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose subclasses override only the callbacks they need, mostly onAnimationEnd.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
}
