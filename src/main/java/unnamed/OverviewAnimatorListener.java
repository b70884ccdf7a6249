/*
 * Clears the controller's animator reference when a set ends, so the next state change does not
 * cancel a finished set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OverviewAnimatorListener extends AnimatorListenerAdapter {
	final OverviewScaleController controller;

	OverviewAnimatorListener(OverviewScaleController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		controller.animator = null;
	}
}
