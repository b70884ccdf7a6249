/*
 * Click listener that passes next taps to ChargingScreenGuideView.onNextClicked for the view it
 * was made with. The constructor is private, so instances come only from create.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.dialog.ChargingScreenGuideView;

public final class ChargingGuideNextListener implements View.OnClickListener {
	private final ChargingScreenGuideView guideView;

	private ChargingGuideNextListener(ChargingScreenGuideView guideView) {
		this.guideView = guideView;
	}

	public static View.OnClickListener create(ChargingScreenGuideView guideView) {
		return new ChargingGuideNextListener(guideView);
	}

	@Override public final void onClick(View view) {
		ChargingScreenGuideView.onNextClicked(this.guideView);
	}
}
