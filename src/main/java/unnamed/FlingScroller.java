/*
 * Holds fling physics for scrolling. A static block builds two 101-sample spline tables by
 * bisection, splinePosition and splineTime, and scales the viscous-fluid curve so viscousFluid(1)
 * is 1. Each instance turns screen density into pixels per inch and derives gravity and
 * deceleration from it. It also keeps position, bound, timing and mode fields for one scroll,
 * which getSplineDeceleration reads through friction and deceleration.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.ViewConfiguration;

public final class FlingScroller {
    static float decelerationRate;
    static final float[] splinePosition;
    private static final float[] splineTime;
    private static float viscousFluidScale;
    private static float viscousFluidNormalize;
    int currX;
    int currY;
    int duration;
    int maxX;
    int maxY;
    int minX;
    int minY;
    int startX;
    int startY;
    int finalX;
    int finalY;
    long startTime;
    int mode;
    float distance;
    float splineStartPos;
    float splineStart;
    float splineDistance;
    float currentVelocity;
    int splineEnd;
    float friction = ViewConfiguration.getScrollFriction();
    boolean finished = true;
    TimeInterpolator interpolator = null;
    private final float densityPixels;
    float gravity;
    boolean flywheel;
    float deceleration;

    static {
        // y_min and x_min are not reset per sample. Each curve rises on [0,1], so the root for a
        // larger alpha lies right of the previous one and the old lower bound still brackets it.
        float y_min = 0.0f;
        // ln(0.78) / ln(0.9) is about -0.2485 / -0.1054, which gives about 2.358.
        decelerationRate = (float) (Math.log(0.78d) / Math.log(0.9d));
        // Loop fills indexes 0..99, and index 100 is set to 1 after it.
        splinePosition = new float[101];
        splineTime = new float[101];
        float x_min = 0.0f;
        // Precompute the fling spline by bisecting each sample point of the curve
        for (int i = 0; i < 100; i += 1) {
            float alpha = ((float) i) / 100.0f;
            float x_max = 1.0f;
            float x;
            float coef;
            while (true) {
                // Bisection halves the bracket until the curve at x lies within 1e-5 of alpha.
                x = x_min + ((x_max - x_min) / 2.0f);
                coef = 3.0f * x * (1.0f - x);
                // A cubic Bézier in x with inner control values 0.175 and 0.35000002. Its inverse
                // at alpha gives the x used for splinePosition.
                float tx = ((((1.0f - x) * 0.175f) + (x * 0.35000002f)) * coef) + ((x * x) * x);
                if (((double) Math.abs(tx - alpha)) < 1.0E-5d) {
                    break;
                }
                // The curve is increasing, so an overshoot pulls the upper bound down and an
                // undershoot raises the lower bound.
                if (tx > alpha) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
            // The found x is fed into a second Bézier with inner controls 0.5 and 1, so position
            // is read off the curve at the same parameter.
            splinePosition[i] = (x * (x * x)) + (coef * (((1.0f - x) * 0.5f) + x));
            float y_max = 1.0f;
            float y;
            float dyCoef;
            while (true) {
                y = y_min + ((y_max - y_min) / 2.0f);
                dyCoef = 3.0f * y * (1.0f - y);
                // Roles swap here: the 0.5/1 curve is inverted and the 0.175/0.35000002 curve is
                // evaluated, filling splineTime.
                float dy = ((((1.0f - y) * 0.5f) + y) * dyCoef) + ((y * y) * y);
                if (((double) Math.abs(dy - alpha)) < 1.0E-5d) {
                    break;
                }
                if (dy > alpha) {
                    y_max = y;
                } else {
                    y_min = y;
                }
            }
            splineTime[i] = (y * (y * y)) + ((((1.0f - y) * 0.175f) + (y * 0.35000002f)) * dyCoef);
        }
        // Both tables end exactly at 1 so lookups at the end of a fling reach the full distance.
        splineTime[100] = 1.0f;
        splinePosition[100] = 1.0f;
        viscousFluidScale = 8.0f;
        viscousFluidNormalize = 1.0f;
        // Normalize must be 1 during this call so it returns the raw value. With scale 8,
        // viscousFluid(1) is about 0.99942, so normalize becomes about 1.00058.
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }

    private FlingScroller(Context context, boolean flywheel) {
        // Density times 160 gives pixels per inch, e.g. density 2.0 gives 320.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        this.densityPixels = ppi;
        this.gravity = physicalCoeff(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        // Gravity uses the system scroll friction, while deceleration uses the fixed factor 0.84.
        this.deceleration = physicalCoeff(0.84f);
    }

    public FlingScroller(Context context) {
        this(context, (byte) 0);
    }

    private FlingScroller(Context context, byte ignored) {
        // Flywheel is on when the app targets SDK 11 or later.
        this(context, context.getApplicationInfo().targetSdkVersion >= 11);
    }

    private float physicalCoeff(float friction) {
        // 386.0878 is gravity in inches per second squared, so the product is pixels per second
        // squared times friction. For example 386.0878 × 320 × 0.84 is about 103780.
        return 386.0878f * this.densityPixels * friction;
    }

    final double getSplineDeceleration(float velocity) {
        // A velocity of 0 gives log(0), which is negative infinity.
        return Math.log((double) ((0.35f * Math.abs(velocity)) / (this.friction * this.deceleration)));
    }

    static float viscousFluid(float x) {
        // At a scaled input of 1 both branches give about 0.3679, so the curve is continuous.
        // Below 1 it grows slowly, and above 1 it eases toward its end value.
        float x_scaled = viscousFluidScale * x;
        float y;
        if (x_scaled < 1.0f) {
            y = x_scaled - (1.0f - ((float) Math.exp((double) (-x_scaled))));
        } else {
            float k_postfix_pos = 0.63212055f;
            y = (((1.0f - ((float) Math.exp((double) (1.0f - x_scaled)))) * k_postfix_pos) + 0.36787945f);
        }
        y *= viscousFluidNormalize;
        return y;
    }
}
