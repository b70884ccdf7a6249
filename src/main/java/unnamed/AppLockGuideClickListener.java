/*
 * Handles a click on the app-lock promote button inside a boost tip. It records the click and
 * restamps the app-lock shown time, overwriting the stamp that showNextTip wrote when the tip
 * appeared. It then opens the app-protection guide screen, tagged as coming from the side bar, and
 * fades the tip out over 400 ms.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.applock.guide.GuideAppProtectedActivity;

final class AppLockGuideClickListener implements View.OnClickListener {
  private final BoostTipView boostView;

  AppLockGuideClickListener(BoostTipView boostView) {
    this.boostView = boostView;
  }

  @Override public final void onClick(View view) {
    EpgManager.markTipClicked(EpgManager.TipSource.APP_LOCK);
    Analytics.logEvent("Alert_Boost_Clicked",
        new String[] { "type", "AppLock" });
    Analytics.logEvent("AppLock_RecommendPage_Show",
        new String[] { "type", "OneTapBoost" });

    boostView.prefs.putLong("PREF_KEY_BOOST_TIP_APPLOCK_TIP_SHOWN_TIME", System.currentTimeMillis());
    Intent intent = new Intent(boostView.getContext(), GuideAppProtectedActivity.class).putExtra(
        "INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE",
        "SideBar");
    // NEW_TASK lets the start succeed when the view's context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    boostView.getContext().startActivity(intent);
    boostView.setActive(false);
  }
}
