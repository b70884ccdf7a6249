package unnamed;

import java.util.Calendar;

/**
 * Provides gdpr consent information for data usage.
 */
public final class DataUsageConsent {

    /**
     * Checks if data usage consent should be shown to user or not.
     *
     * @return true if data usage consent should be shown to user, false otherwise.
     */
    public static boolean shouldShowConsent() {
        // The deadline is checked only when consent is not accepted, is required, and the version
        // is supported. Calendar months are zero-based.
        if (!isConsentAccepted() && PrivacyDialog.isConsentRequired() && isVersionSupported()) {
            Calendar lastDate = Calendar.getInstance();
            // 5/25/2018
            lastDate.set(2018, 4, 25, 6, 0, 0);

            if (!Calendar.getInstance().before(lastDate)) {
                // The deadline has been reached.
                return false;
            }
        }

        // Otherwise, consent shows for every state except DECLINED, which includes ACCEPTED.
        return PrivacyDialog.getConsentState() != PrivacyDialog.ConsentState.DECLINED;
    }

    /**
     * Checks if the data usage consent is accepted by user or not.
     *
     * @return true if data usage consent is accepted by user, false otherwise.
     */
    public static boolean isConsentAccepted() {
        return PrivacyDialog.getConsentState() == PrivacyDialog.ConsentState.ACCEPTED;
    }

    /**
     * Checks if current version is supported or not.
     *
     * @return true if current version is supported, false otherwise.
     */
    public static boolean isVersionSupported() {
        // Version codes of 196 and above count as supported.
        return AppContextProvider.getCurrentVersionInfo().versionCode >= 196;
    }
}
