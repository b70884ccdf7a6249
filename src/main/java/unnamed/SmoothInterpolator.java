/*
 * Produces a curve that rises fast and then flattens.
 */
package unnamed;

import android.animation.TimeInterpolator;

final class SmoothInterpolator implements TimeInterpolator {
	private float tension;

	public SmoothInterpolator() {
		this.tension = 0.35F;
	}

	@Override
	public final float getInterpolation(float input) {
		// With tension 0.35, input 0 gives 0 because 0.35/0.35 is 1. Input 1 gives exactly 1
		// because the numerator and denominator then match.
		return (1.0F - this.tension / (input + this.tension)) / (1.0F - this.tension / (1.0F + this.tension));
	}
}
