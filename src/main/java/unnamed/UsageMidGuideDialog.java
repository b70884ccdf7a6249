/*
 * Supplies the usage-mid guide's settings to GuideDialogBase: a title and description from string
 * resources, empty content, the default animation type, and no cancelling.
 */
package unnamed;

import android.content.Context;

public final class UsageMidGuideDialog extends GuideDialogBase {
	@Override protected final String getTitle() {
		return getResources().getString(R.string.guide_usage_mid_title);
	}

	@Override protected final String getContent() {
		return "";
	}

	@Override protected final String getDescription() {
		return getResources().getString(R.string.guide_usage_mid_title_alt);
	}

	/**
	 * Records the OK-button click as an analytics event.
	 */
	@Override protected final void onOkClicked() {
		Analytics.logEvent("Counter_Guide_UsageMidPage_OK_Btn_Clicked", true);
	}

	@Override protected final int getAnimationType() {
		return GuideDialogBase.GuideAnimationType.DEFAULT;
	}

	public UsageMidGuideDialog(Context context) {
		super(context);
	}

	@Override protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override protected final boolean isCancelable() {
		return false;
	}
}
