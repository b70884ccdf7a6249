/*
 * Handles the WhatsApp tip's action button the same way as the unread-message listener, differing
 * only in its analytics labels and the source tag it sets. With access, notification alerts are
 * switched on. Without it, the listener settings open and access polling starts.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

final class WhatsAppClickListener implements View.OnClickListener {
  final BoostTipView tip;

  WhatsAppClickListener(BoostTipView tip) {
    this.tip = tip;
  }

  @Override
  public final void onClick(View view) {
      Analytics.logEvent("WhatsAppFB_Guide_Click", new String[]{
              "type", "BoostTip"});
      Analytics.logEvent("Alert_Boost_Clicked", new String[]{
              "type", "WhatsApp"});
      EpgManager.markTipClicked(EpgManager.TipSource.WHATSAPP);
      // The teardown that BoostTipView.setActive runs after its fade, done here immediately.
      tip.removeCallbacks(tip.autoHideRunnable);
      LauncherFloatWindowManager.getInstance().dismissNormalGuide();
      tip.releaseAds();
      EventDispatcher.post("notification_boost_end");
      if (BadgeSupport.isNotificationAccessGranted(tip.getContext())) {
          SmsAlertSettings.enableNotificationAlerts();
      } else {
          // True only when the settings screen started. The overlay guide is then shown on API 18
          // and above, while polling starts either way.
          boolean offTouch = false;
          try {
              Intent targetIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
              targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AppContextProvider.getAppContext().startActivity(targetIntent);
              offTouch = true;
          } catch (Exception e1) {
              // Settings screen not reachable; no guide is shown.
          }
          if (Build.VERSION.SDK_INT >= 18 && offTouch) {
              tip.source = "WhatsApp";
              Analytics.logEvent("Authority_NotificationAccess_Guide_showed",
                      new String[]{"type", "WhatsApp"});
              LauncherFloatWindowManager.getInstance().showPermissionGuide(
                      AppContextProvider.getAppContext(),
                      LauncherFloatWindowManager.PermissionGuideType.GUIDE_FOUR, false);
          }
          // Polling checks access every second from 1 s after the click, and message 101 stops it
          // at 120 s. Clearing both messages first avoids duplicate loops.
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
