package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

/**
 * Forwards each animation frame, together with the bound view, to ResultPageActivity.fadeView for every
 * update.
 */
public final class ViewFadeUpdateListener implements AnimatorUpdateListener {

	private final View view;

	private ViewFadeUpdateListener(View view) {
		this.view = view;
	}

	public static AnimatorUpdateListener create(View view) {
		return new ViewFadeUpdateListener(view);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ResultPageActivity.fadeView(view, animation);
	}
}
