package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** Makes the launcher's property and value animators. */
public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    public static ObjectAnimator ofFloat(View target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }

    public static ValueAnimator createAnimator(float... values) {
        return ValueAnimator.ofFloat(values);
    }
}
