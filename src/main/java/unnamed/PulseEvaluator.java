package unnamed;

import android.animation.TypeEvaluator;

/**
 * The icon pulse: the animated value runs from start to end, and the scale it gives grows from 1
 * to 1.2 and back over that run.
 */
final class PulseEvaluator implements TypeEvaluator<Float> {
    private static final float PULSE = 0.2f;

    @Override
    public Float evaluate(float fraction, Float start, Float end) {
        float value = start + (end - start) * fraction;
        // With start 0 and end 1: value 0 gives 1, 0.5 gives 1.2, 1 gives 1 again. Values outside
        // 0..1 dip below 1, e.g. 1.5 gives 0.8.
        return 1f + PULSE * (float) Math.sin(Math.PI * value);
    }
}
