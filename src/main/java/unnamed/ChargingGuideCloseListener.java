/*
 * Click listener that passes close taps to ChargingScreenGuideView.onCloseClicked for the view it
 * was made with. The constructor is private, so instances come only from create.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.dialog.ChargingScreenGuideView;

public final class ChargingGuideCloseListener implements View.OnClickListener {
	private final ChargingScreenGuideView guideView;

	private ChargingGuideCloseListener(ChargingScreenGuideView guideView) {
		this.guideView = guideView;
	}

	public static View.OnClickListener create(ChargingScreenGuideView guideView) {
		return new ChargingGuideCloseListener(guideView);
	}

	@Override public final void onClick(View view) {
		ChargingScreenGuideView.onCloseClicked(this.guideView);
	}
}
