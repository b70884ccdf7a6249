package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/** Makes the launcher's property and value animators. */
public final class AnimatorHelper {
    /**
     * A factor of 1.5 gives a stronger ease than the default factor of 1.
     */
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    public static final TimeInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(1.5f);
    /** The launcher's usual ease for scaling views. */
    public static final TimeInterpolator interpolator = new DecelerateInterpolator();
    /** Even speed, for endless rotations. */
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    /** The ease of a score counting to its new value. */
    public static final TimeInterpolator SCORE_CHANGE_INTERPOLATOR = new DecelerateInterpolator(2f);

    private AnimatorHelper() {
    }

    /** The length of the launcher's short view animations, in ms. */
    public static int getDefaultDuration() {
        return 200;
    }

    /** Fades view in from half opacity, as a dropped item settles on its cell. */
    public static ObjectAnimator createAnimator(View view) {
        // Starts at 0.5 alpha rather than 0, so the item never vanishes, and ends fully opaque
        // after 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.5f, 1f);
        animator.setDuration(getDefaultDuration());
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        // The property is looked up by name, so a wrong name shows up only when the animator runs.
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }

    public static ValueAnimator createAnimator(float... values) {
        // Returned unstarted, with no duration set. The caller sets duration and listeners.
        return ValueAnimator.ofFloat(values);
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
