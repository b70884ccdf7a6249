package unnamed;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/** Interpolators of the game animations. */
public final class Interpolators {
    /**
     * Static helpers only; never instantiated.
     */
    private Interpolators() {
    }

    /** A cubic Bézier easing from (0,0) to (1,1) through the two control points. */
    public static Interpolator cubicBezier(float x1, float y1, float x2, float y2) {
        // Builds a new interpolator on each call; callers can keep one and reuse it.
        return PathInterpolatorCompat.create(x1, y1, x2, y2);
    }
}
