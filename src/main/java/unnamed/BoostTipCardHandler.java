/*
 * Handles boost tips for TipController: isValid checks the layout of a request's arguments, and
 * getStatus decides whether to show. show and dismiss drive the launcher float window manager's
 * normal guide in overlay mode.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

public final class BoostTipCardHandler implements BoostTipProvider {

	@Override public final TipController.TipType getTipType() {
		return TipController.TipType.BOOST_TIP;
	}

	/**
	 * Consumed or invalid requests are never shown.
	 */
	@Override public final TipController.GuideStatus getStatus(TipController.TipRequest guideRequest) {
		if (guideRequest.isConsumed() || !isValid(guideRequest)) {
			return TipController.GuideStatus.NOT_SHOW;
		}
		return TipController.GuideStatus.SHOW;
	}

	@Override public final void show(TipController.TipRequest guideRequest) {
		LauncherFloatWindowManager.getInstance().showNormalGuide(guideRequest.context,
				LauncherFloatWindowManager.NormalGuideType.OVERLAY, guideRequest);
	}

	@Override public final void dismiss() {
		LauncherFloatWindowManager.getInstance().dismissNormalGuide();
	}

	/**
	 * Needs at least four args: a BoostType, an Integer, a TipPayload, then a CardCallback or
	 * null. Extra entries are ignored, so length 3 fails and length 5 can pass.
	 */
	@Override public final boolean isValid(TipController.TipRequest guideRequest) {
		return guideRequest.type == TipController.TipType.BOOST_TIP
				&& guideRequest.args != null && guideRequest.args.length >= 4
				&& guideRequest.args[0] instanceof BoostType
				&& guideRequest.args[1] instanceof Integer
				&& guideRequest.args[2] instanceof TipPayload
				&& (guideRequest.args[3] == null || guideRequest.args[3] instanceof CardCallback);
	}
}
