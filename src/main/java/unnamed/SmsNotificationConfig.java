/*
 * Configures the SMS and notification message alerts: whether the assistant is on, which sources
 * and lock states may show an alert, when ads are allowed, and what to log or request as the alert
 * is used. The two alert configs share one placement string but gate ads differently; the
 * notification one also needs a version code below 226. The listener requests a COLOR_PHONE
 * interstitial on demand and tries to show it when the alert is closed by back or close, as the
 * call assistant does. The permission guide shows a float window and later checks whether access
 * was granted.
 */
package unnamed;

import com.messagecenter.notification.NotificationMessageAlertActivity;
import com.messagecenter.sms.SmsMessageAlertActivity;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;
import com.torteren.antivirus.boost.cleaner.screenflash.MessageCenterGuideActivity;

public final class SmsNotificationConfig extends SmsConfigBase {
    @Override
    public final boolean isSmsAssistantEnabled() {
        // This reads the config key directly, while the alert configs below ask SmsAssistantHelper
        // instead.
        return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "Enable");
    }

    @Override
    public final SmsMessageAlertActivity.AlertConfig createSmsAlertConfig() {
        return new SmsMessageAlertActivity.AlertConfig() {
            @Override
            public final String getAdPlacement() {
                return "SixInOne";
            }

            @Override
            public final boolean isAlertEnabled() {
                // Follows SmsAssistantHelper, not the Enable key read by isSmsAssistantEnabled
                // above.
                return SmsAssistantHelper.isSmsAssistantEnabled();
            }

            @Override
            public final boolean isAdEnabled() {
                // There is no version check here, unlike the notification config's isAdEnabled, so
                // SMS alert ads depend only on the ShowAds key.
                return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowAds");
            }

            @Override
            public final boolean isAdPreloadEnabled() {
                return false;
            }
        };
    }

    @Override
    public final com.messagecenter.notification.NotificationMessageAlertActivity.AlertConfig createNotificationAlertConfig() {
        return new com.messagecenter.notification.NotificationMessageAlertActivity.AlertConfig() {
            @Override
            public final String getAdPlacement() {
                return "SixInOne";
            }

            @Override
            public final boolean isAlertEnabled() {
                // Needs the assistant on plus Messenger or WhatsApp; Gmail does not count. With
                // the assistant on, Messenger off and the WhatsApp key true, this returns true.
                // With the assistant off, it is false whatever the sources say.
                return SmsAssistantHelper.isSmsAssistantEnabled() && (SmsAlertSettings.isFbMessengerEnabled() || SmsAlertSettings.isWhatsappEnabled());
            }

            @Override
            public final boolean isGmailAlertEnabled() {
                return SmsAlertSettings.isGmailEnabled();
            }

            @Override
            public final boolean isGmailShownWhenUnlocked() {
                // Gmail, SMS and Messenger all read this same ShowWhenNotLock key, so one switch
                // controls showing each of them while unlocked.
                return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowWhenNotLock");
            }

            @Override
            public final boolean isGmailSourceEnabled() {
                // Source and alert checks return the same value for Gmail, and likewise for
                // Messenger below.
                return SmsAlertSettings.isGmailEnabled();
            }

            @Override
            public final boolean isWhatsappSourceEnabled() {
                return SmsAlertSettings.isWhatsappEnabled();
            }

            @Override
            public final boolean isSmsShownWhenUnlocked() {
                return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowWhenNotLock");
            }

            @Override
            public final boolean isSmsAlertEnabled() {
                return SmsAssistantHelper.isSmsAssistantEnabled();
            }

            @Override
            public final boolean isMessengerAlertEnabled() {
                return SmsAlertSettings.isFbMessengerEnabled();
            }

            @Override
            public final boolean isMessengerShownWhenUnlocked() {
                return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowWhenNotLock");
            }

            @Override
            public final boolean isMessengerSourceEnabled() {
                return SmsAlertSettings.isFbMessengerEnabled();
            }

            @Override
            public final boolean isAdEnabled() {
                return VersionGate.isLegacyVersion() && ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "ShowAds");
            }

            @Override
            public final boolean isAdPreloadEnabled() {
                return false;
            }
        };
    }

    @Override
    public final com.messagecenter.notification.NotificationMessageAlertActivity.AlertListener createNotificationCallback() {
        return new com.messagecenter.notification.NotificationMessageAlertActivity.AlertListener() {
            @Override
            public final void onAlertClosed(com.messagecenter.notification.NotificationMessageAlertActivity.AlertCloseReason reason) {
                Analytics.logEvent("Message_View_Alert_Closed", "type", reason.toString());
                // Only CLOSE and BACK try the interstitial, and the show events, tagged Text here,
                // are logged only when showAd returns true. ACTIVITY_DESTROY logs nothing, and any
                // other reason logs OtherCloseType.
                if (com.messagecenter.notification.NotificationMessageAlertActivity.AlertCloseReason.CLOSE == reason || com.messagecenter.notification.NotificationMessageAlertActivity.AlertCloseReason.BACK == reason) {
                    if (InterstitialAdManager.getInstance().showAd(InterstitialGiftBroadcastReceiver.GiftType.COLOR_PHONE.value)) {
                        Analytics.logEvent("Color_Phone_Interstitial_Ad_Show");
                        Analytics.logEvent("Weel_3_Situations_Analysis", "ad_show_from", "Text");
                    }
                } else if (com.messagecenter.notification.NotificationMessageAlertActivity.AlertCloseReason.ACTIVITY_DESTROY != reason) {
                    Analytics.logEvent("Color_Phone_Interstitial_Ad_Disabled", "type", "OtherCloseType");
                }
            }

            @Override
            public final void onAdViewed(boolean promoteAd) {
                // Builds fresh configs on each call. The gate is the notification config's
                // version-and-ShowAds check, while the reported placement comes from the SMS
                // config, which returns the same string.
                if (SmsNotificationConfig.this.createNotificationAlertConfig().isAdEnabled()) {
                    AdPlacementReporter.reportViewed(SmsNotificationConfig.this.createSmsAlertConfig().getAdPlacement(), promoteAd);
                }
                // Logged whether or not the gate passed; the value is call_true or call_false.
                Analytics.logEvent("SixInOneAdAnalysis", true, "ad_show_from", "call_" + promoteAd);
            }

            @Override
            public final void onAdShown() {
                Analytics.logEvent("Message_View_AD_Shown", true);
            }

            @Override
            public final void onAdClicked() {
                Analytics.logEvent("Message_View_AD_Clicked");
            }

            @Override
            public final void onNextClicked(String packageName) {
                Analytics.logEvent("Message_View_Alert_Btn_Next_Clicked", "MessageType", packageName);
            }

            @Override
            public final void onReplyClicked(String packageName) {
                Analytics.logEvent("Message_View_Alert_Btn_Reply_Clicked", "MessageType", packageName);
            }

            @Override
            public final void requestInterstitialAd() {
                // Requests the same COLOR_PHONE interstitial that onAlertClosed later tries to
                // show.
                InterstitialAdManager.getInstance().requestAd(InterstitialGiftBroadcastReceiver.GiftType.COLOR_PHONE.value);
            }

            @Override
            public final void onAlertShown(int msgSrcCount, String msgType, String showWhere) {
                Analytics.logEvent("Message_View_Shown", true, "msgSrcCount", String.valueOf(msgSrcCount), "messageType", msgType, "AlertShowWhere", showWhere);
                // showWhere must not be null, since equals is called on it. Only the exact value
                // OnLockScreen adds the second event.
                if (showWhere.equals("OnLockScreen")) {
                    Analytics.logEvent("Message_View_Shown_OnLockScreen", "messageType", msgType);
                }
            }

            @Override
            public final void onSendClicked(String packageName) {
                Analytics.logEvent("Message_View_Alert_Send_Btn_Clicked", "MessageType", packageName);
            }

            @Override
            public final void onContentClicked(String packageName) {
                Analytics.logEvent("Message_View_Alert_Content_Clicked", "MessageType", packageName);
            }

            @Override
            public final void onNotificationAccessGuideShown(int order) {
                Analytics.logEvent("AD_SMS_Assistant_NotificationAccess_Guide_Shown", "order", String.valueOf(order));
            }

            @Override
            public final void onNotificationAccessGuideOkClicked() {
                Analytics.logEvent("AD_SMS_Assistant_NotificationAccess_Guide_OK_Btn_Clicked");
            }
        };
    }

    @Override
    public final NotificationMessageAlertActivity.PermissionGuide createNotificationGuide() {
        return new NotificationMessageAlertActivity.PermissionGuide() {
            @Override
            public final void showGuide() {
                // Shows the guide window first, then schedules NotificationAccessGuideRunnable
                // with a 30000 delay. Access is therefore checked once, some time later, rather
                // than the moment the guide appears.
                MessageCenterGuideActivity.showPermissionFloatWindow();
                DelayedExecutor.postDelayed(NotificationAccessGuideRunnable.get(), 30000L);
            }
        };
    }
}
