package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

/**
 * Forwards each animation frame, together with the bound view, to CardHolder.access$3400 for every
 * update.
 */
final class ViewFadeUpdateListener implements AnimatorUpdateListener {

	private final View view;

	private ViewFadeUpdateListener(View view) {
		this.view = view;
	}

	public static AnimatorUpdateListener create(View view) {
		return new ViewFadeUpdateListener(view);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		CardHolder.access$3400(view, animation);
	}
}
