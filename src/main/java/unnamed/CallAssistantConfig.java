/*
 * Supplies the call assistant's configuration: a config flag that turns the feature on, call
 * listeners that keep their base behaviour, an ad config and a policy object. The alert listener
 * ties ads to the alert's lifecycle. Showing an alert requests a COLOR_PHONE interstitial, and
 * closing it by back or close tries to show that same interstitial, with analytics events logged
 * along the way. Ad gating combines the version check in VersionGate with keys under
 * Application/ScreenFlash/CallAssistant.
 */
package unnamed;

import com.eltaria.assistant.receiver.IncomingCallReceiver;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;

public final class CallAssistantConfig extends CallAssistantConfigBase {
    @Override
    public final boolean isCallAssistantEnabled() {
        return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "CallAssistant", "Enable");
    }

    @Override
    public final IncomingCallReceiver.CallStateBase createIncomingCallListener() {
        // Overrides nothing, so every call-state callback keeps whatever CallStateBase itself
        // does. The same holds for the callback returned below.
        return new IncomingCallReceiver.CallStateBase() {};
    }

    @Override
    public final IncomingCallReceiver.CallEventListener createIncomingCallCallback() {
        return new IncomingCallReceiver.CallEventListener() {};
    }

    @Override
    public final CallAssistantAlert.CallAssistantAlertType createAdConfig() {
        // Returns a new object on each call, so callers such as onAdViewed below build a fresh
        // config every time they ask.
        return new CallAssistantAdConfig();
    }

    @Override
    public final CallAssistantAlert.CallAssistantAlertListener createAlertListener() {
        return new CallAssistantAlert.CallAssistantAlertAdapter() {
            @Override
            public final void onAlertCreated(int type) {
            }

            @Override
            public final void onAlertDestroyed(int type) {
            }

            @Override
            public final void onAlertShown(int type, boolean isLocked) {
                // Requesting here, when the alert appears, comes before onAlertClosed tries showAd
                // with the same COLOR_PHONE value. isLocked only picks the type2 label.
                InterstitialAdManager.getInstance().requestAd(InterstitialGiftBroadcastReceiver.GiftType.COLOR_PHONE.value);
                Analytics.logEvent("Call_Assistant_Alert_Shown", "type", alertTypeName(type), "type2", isLocked ? "isLocked" : "notLocked");
            }

            @Override
            public final void onButtonClicked(int type, int which) {
                Analytics.logEvent("Call_Assistant_Btn_Clicked", "type", buttonTypeName(type));
            }

            @Override
            public final void onAlertClosed(CallAlertWindow.AlertCloseReason reason) {
                Analytics.logEvent("Call_Assistant_Alert_Closed", "type", reason.toString());
                // Only BACK and CLOSE try the interstitial, and the two show events are logged
                // only when showAd returns true. ACTIVITY_DESTROY logs nothing, and every other
                // reason logs the ad-disabled event with OtherCloseType.
                if (CallAlertWindow.AlertCloseReason.BACK == reason || CallAlertWindow.AlertCloseReason.CLOSE == reason) {
                    if (InterstitialAdManager.getInstance().showAd(InterstitialGiftBroadcastReceiver.GiftType.COLOR_PHONE.value)) {
                        Analytics.logEvent("Color_Phone_Interstitial_Ad_Show");
                        Analytics.logEvent("Weel_3_Situations_Analysis", "ad_show_from", "Call");
                    }
                } else if (CallAlertWindow.AlertCloseReason.ACTIVITY_DESTROY != reason) {
                    Analytics.logEvent("Color_Phone_Interstitial_Ad_Disabled", "type", "OtherCloseType");
                }
            }

            @Override
            public final void onAdViewed(boolean promoteAd) {
                // Counts the view only when the ad config allows ads, which needs a version code
                // below 226 and the ShowAds key.
                if (CallAssistantConfig.this.createAdConfig().isAdEnabled()) {
                    AdPlacementReporter.reportViewed(CallAssistantConfig.this.createAdConfig().getAdSource(), promoteAd);
                }
            }
        };
    }

    @Override
    public final CallAssistantPolicy createAdStrategy() {
        return new CallAssistantPolicy();
    }

    static final class CallAssistantAdConfig extends CallAssistantAlert.CallAssistantAdConfigBase {
        @Override
        public final String getAdSource() {
            return "SixInOne";
        }

        @Override
        public final boolean isAdEnabled() {
            // VersionGate is checked first, so at version code 226 or higher the ShowAds key is
            // never read and ads stay off.
            return VersionGate.isLegacyVersion() && ConfigReader.getBoolean(true, "Application", "ScreenFlash", "CallAssistant", "ShowAds");
        }

        @Override
        public final boolean isAdPreloadEnabled() {
            return false;
        }

        @Override
        public final boolean isAdShownForCall(int callType) {
            // With the preference off, no call type shows ads. With it on, type 1 reads
            // ShowWhenOutgoingCall and type 3 reads ShowWhenIncomingCall. Every other value, such
            // as 0 or 2, falls through to ShowWhenIncomingFailedCall.
            if (CallAssistantPrefs.isEnabled()) {
                if (callType == 1) {
                    return ConfigReader.getBoolean(true, "Application", "ScreenFlash", "CallAssistant", "ShowWhenOutgoingCall");
                }
                if (callType == 3) {
                    return ConfigReader.getBoolean(true, "Application", "ScreenFlash", "CallAssistant", "ShowWhenIncomingCall");
                }
                return ConfigReader.getBoolean(true, "Application", "ScreenFlash", "CallAssistant", "ShowWhenIncomingFailedCall");
            } else {
                return false;
            }
        }
    }
}
