/*
 * Mirrors a SmoothInterpolator through the point (0.5, 0.5) by returning 1 - f(1 - t).
 */
package unnamed;

import android.animation.TimeInterpolator;

final class ReverseInterpolator
        implements TimeInterpolator {
    private SmoothInterpolator interpolator = new SmoothInterpolator();

    public ReverseInterpolator() {
    }

    /**
     * For example, if the smooth curve maps 0.25 to 0.1, an input of 0.75 returns 1 - 0.1 = 0.9.
     */
    public final float getInterpolation(float paramFloat) {
        return 1.0F - this.interpolator.getInterpolation(1.0F - paramFloat);
    }
}
