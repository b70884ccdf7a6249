/*
 * Handles the notification-cleaner tip's action button. It records the click and runs the tip's
 * teardown at once, without a fade. With notification access it opens the blocked-notifications
 * screen; without it, it sends the user to the system listener settings and starts the tip's
 * access polling.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;
import com.torteren.antivirus.boost.cleaner.notificationcleaner.activity.NotificationBlockedActivity;

final class NotificationCleanerClickListener implements View.OnClickListener {
  final BoostTipView tip;

  NotificationCleanerClickListener(BoostTipView tip) {
    this.tip = tip;
  }

  @Override public final void onClick(View view) {
    Analytics.logEvent("Alert_Boost_Clicked",
        new String[] { "type", "NotificationCleaner" });
    Analytics.logEvent("NotificationCleaner_Guide_Clicked",
        new String[] { "type", "BoostTip" });
    EpgManager.markTipClicked(EpgManager.TipSource.NOTIFICATION);
    // These are the same teardown steps BoostTipView.setActive runs after its fade, applied
    // immediately.
    tip.removeCallbacks(tip.autoHideRunnable);
    LauncherFloatWindowManager.getInstance().dismissNormalGuide();
    tip.releaseAds();
    EventDispatcher.post("notification_boost_end");
    if (BadgeSupport.isNotificationAccessGranted(tip.getContext())) {
      NotificationAccessHelper.prepare();
      Intent intent = new Intent(tip.getContext(), NotificationBlockedActivity.class);
      tip.getContext().startActivity(intent);
    } else {
      // Records whether the settings screen was started. The overlay guide is shown only then, and
      // only on API 18 and above.
      boolean mHasSendIntent;
      try {
        Intent targetIntent =new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getAppContext().startActivity(targetIntent);
        mHasSendIntent = true;
      } catch (Exception e1) {
        // Settings screen not reachable directly; fall back to the helper's request.
        BadgeSupport.requestNotificationAccess(tip.getContext(), "BoostTip");
        mHasSendIntent = false;
      }
      if (Build.VERSION.SDK_INT >= 18 && mHasSendIntent) {
        tip.source ="notifications cleaner";
        Analytics.logEvent("Authority_NotificationAccess_Guide_showed", new String[]{
                "type", "NotificationCleaner"});
        LauncherFloatWindowManager.getInstance().showPermissionGuide(
                AppContextProvider.getAppContext(),
                LauncherFloatWindowManager.PermissionGuideType.GUIDE_FOUR, false);
      }
      // Clearing both messages first keeps repeated clicks from running parallel poll loops.
      // Polling then checks access every second from 1 s after the click and stops at 120 s.
      tip.messageHandler.removeMessages(100);
      tip.messageHandler.removeMessages(101);
      tip.messageHandler.sendEmptyMessageDelayed(100, 1000L);
      tip.messageHandler.sendEmptyMessageDelayed(101, 120000L);
      Analytics.logEvent("NotificationCleaner_AccessGuide_Show");
    }
  }
}
