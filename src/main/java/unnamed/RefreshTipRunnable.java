/*
 * Runs 50 ms after onShown when the tip count calls for it. It shows a ready ad on a black
 * background, or else logs the miss and tries showNextTip. It then makes the same close-button and
 * auto-hide choice as onShown.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;

final class RefreshTipRunnable implements Runnable {
  final BoostTipView tip;

  RefreshTipRunnable(BoostTipView tip) {
    this.tip = tip;
  }

  @Override public final void run() {
    boolean tipDisplayed;
    // Show a ready ad first; otherwise fall back to the next feature tip.
    if (tip.adsView != null && tip.adsView.isReady()) {
      tip.backgroundView.setBackgroundResource(R.drawable.onetap_boost_bg_black_full);
      tip.setupAdsView(tip.adsView);
      BoostTipView.logAdShownResult(true);
      tip.animateTipIn();
      tip.autoDismissEnabled = false;
      tipDisplayed = true;
    } else {
      BoostTipView.logAdShownResult(false);
      tipDisplayed = false;
    }

    if (!tipDisplayed) {
      tip.showNextTip();
    }
    tip.closeButton.setVisibility(View.VISIBLE);
    // If nothing was shown, another three-second hide is posted. If something was shown,
    // removeCallbacks also cancels the hide that onShown posted.
    if (tip.autoDismissEnabled) {
      tip.closeButton.setVisibility(View.INVISIBLE);
      tip.postDelayed(tip.autoHideRunnable, 3000L);
    } else {
      tip.closeButton.setVisibility(View.VISIBLE);
      tip.removeCallbacks(tip.autoHideRunnable);
    }
  }
}
