/*
 * Handles the unread-message tip's action button. It records the click and tears the tip down at
 * once. If access is already granted it turns on notification alerts; otherwise it opens the
 * system listener settings and starts the tip's access polling.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

final class UnreadMessageClickListener implements View.OnClickListener {
  final BoostTipView tip;

  UnreadMessageClickListener(BoostTipView tip) {
    this.tip = tip;
  }

  @Override
  public final void onClick(View view) {
      Analytics.logEvent("Alert_Boost_Clicked", new String[]{
              "type", "UnreadMessage"});
      Analytics.logEvent("UnreadMessage_Guide_Click", new String[]{
              "type", "BoostTip"});
      EpgManager.markTipClicked(EpgManager.TipSource.UNREAD_MESSAGE);
      // These are the steps BoostTipView.setActive runs after its fade, applied immediately with
      // no fade.
      tip.removeCallbacks(tip.autoHideRunnable);
      LauncherFloatWindowManager.getInstance().dismissNormalGuide();
      tip.releaseAds();
      EventDispatcher.post("notification_boost_end");
      if (BadgeSupport.isNotificationAccessGranted(tip.getContext())) {
          SmsAlertSettings.enableNotificationAlerts();
      } else {
          // Stays false if the settings screen could not be started. That suppresses the overlay
          // guide below but not the polling.
          boolean isEnableAccess = false;
          try {
              Intent targetIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
              targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AppContextProvider.getAppContext().startActivity(targetIntent);
              isEnableAccess = true;
          } catch (Exception e1) {
              // Settings screen not reachable; no guide is shown.
          }
          if (Build.VERSION.SDK_INT >= 18 && isEnableAccess) {
              tip.source = "UnreadMessage";
              Analytics.logEvent("Authority_NotificationAccess_Guide_showed",
                      new String[]{"type", "UnreadMessage"});
              LauncherFloatWindowManager.getInstance().showPermissionGuide(
                      AppContextProvider.getAppContext(),
                      LauncherFloatWindowManager.PermissionGuideType.GUIDE_FOUR, false);
          }
          // Resetting both messages first means a second click restarts the two-minute window
          // instead of adding another poll loop. Once access is detected, the handler opens the
          // blocked-notifications screen.
          tip.messageHandler.removeMessages(100);
          tip.messageHandler.removeMessages(101);
          tip.messageHandler.sendEmptyMessageDelayed(100,
                  1000L);
          tip.messageHandler.sendEmptyMessageDelayed(101,
                  120000L);
          Analytics.logEvent("NotificationCleaner_AccessGuide_Show");
      }
  }
}
