package unnamed;

/**
 * Applies the alert's ad settings when a call starts: preloads the alert ad if both flags allow.
 */
public final class CallAlertHelper {
    private CallAlertHelper() {
    }

    public static void apply(CallAssistantAlert.CallAssistantAlertType settings) {
        // Null settings do nothing. Preloading needs both the ad flag and the preload flag on.
        if (settings != null && settings.isAdEnabled() && settings.isAdPreloadEnabled()) {
            InterstitialManager.getInstance().preload(settings.getAdSource());
        }
    }
}
