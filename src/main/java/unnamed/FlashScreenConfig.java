/*
 * Configures the flash-screen theme feature: it turns its own ads off, reads the default theme
 * from config, always reports itself enabled and names NotificationServiceV18 as its receiver
 * class. On dismissal it tries to show a FLASH_SCREEN interstitial, and its call handler prefers
 * labels from PhoneNumberLabelProvider.
 */
package unnamed;

import android.content.Context;

import com.bravoria.call.receiver.IncomingCallReceiver;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;
import com.torteren.antivirus.boost.cleaner.badge.NotificationServiceV18;
import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;

public final class FlashScreenConfig extends ThemeConfigBase {
    @Override
    public final boolean isAdShown() {
        return false;
    }

    @Override
    public final int getDefaultTheme() {
        return ConfigReader.getInt(1, "Application", "ScreenFlash", "DefaultTheme");
    }

    @Override
    public final void onFlashScreenDismissed() {
        // The boolean result of showAd is ignored here, so nothing is logged whether or not the ad
        // appears.
        InterstitialAdManager.getInstance().showAd(InterstitialGiftBroadcastReceiver.GiftType.FLASH_SCREEN.value);
    }

    @Override
    public final void showPromotion(Context context) {
        PromoteGuideHelper.showPromoteGuide(context, "FlashScreen", PromoteGuideActivity.PromoteType.PERSONALIZED);
    }

    @Override
    public final boolean alwaysEnabled() {
        return true;
    }

    @Override
    public final Class getReceiverClass() {
        return NotificationServiceV18.class;
    }

    @Override
    public final IncomingCallReceiver.CallHandler createCallReceiver() {
        return new IncomingCallReceiver.CallHandler() {
            @Override
            public final int getLabel(String number) {
                int label = PhoneNumberLabelProvider.getInstance().getLabel(number);
                // A provider label of 0 or less, for example -1, is not used, and the handler
                // falls back to the label CallHandler itself gives.
                if (label <= 0) {
                    return super.getLabel(number);
                }
                return label;
            }
        };
    }

    @Override
    public final BaseSettingsPage createCallDelegate() {
        return new LegalPageConfig();
    }
}
