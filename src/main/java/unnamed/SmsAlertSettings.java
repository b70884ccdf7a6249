/*
 * Static helpers that read the SMS assistant's per-source switches from config and turn on
 * notification alerts.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.notificationcleaner.data.NotificationCleanerProvider;

public final class SmsAlertSettings {
    public static boolean isFbMessengerEnabled() {
        return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "SourceSwitch", "FBMessenger");
    }

    public static boolean isWhatsappEnabled() {
        // Unlike the Messenger and Gmail checks, WhatsApp also needs the SMS assistant itself on,
        // so a true key alone is not enough.
        return SmsAssistantHelper.isSmsAssistantEnabled() && ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "SourceSwitch", "Whatsapp");
    }

    public static boolean isGmailEnabled() {
        return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "SourceSwitch", "Gmail");
    }

    public static boolean isSmsGuideEnabled() {
        // True when either the SMS assistant Enable key or the ShowSettings key is set.
        return ConfigReader.getBoolean(false, "Application", "ScreenFlash", "SMSAssistant", "Enable") || ConfigReader.getBoolean(false, "Application", "ScreenFlash", "ShowSettings");
    }

    public static void enableNotificationAlerts() {
        NotificationCleanerProvider.setEnabled(true);
        SmsAssistantHelper.setSmsAssistantEnabled(true);
    }
}
