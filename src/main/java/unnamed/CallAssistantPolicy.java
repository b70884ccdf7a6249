package unnamed;

/**
 * Decides which call endings get an alert. An alert type (1 ended, 2 missed, 3 talked) is shown
 * when the remote switch for it is on (default on).
 */
public class CallAssistantPolicy {
    /**
     * Null unless set within the package; getSettings then returns null, which CallAlertHelper
     * ignores.
     */
    CallAssistantAlert.CallAssistantAlertType adConfig;

    public boolean isAlertEnabled(int alertType) {
        // 2 maps to the failed incoming key and 3 to the incoming one. Any other type, 1 included,
        // maps to the outgoing one.
        String key = alertType == 2 ? "ShowWhenIncomingFailedCall"
                : alertType == 3 ? "ShowWhenIncomingCall" : "ShowWhenOutgoingCall";
        return ConfigReader.getBoolean(true, "Application", "ScreenFlash", "CallAssistant", "Alert", key);
    }

    /** The ad settings of the alert, applied when a call starts. */
    public CallAssistantAlert.CallAssistantAlertType getSettings() {
        return adConfig;
    }

    /** This policy reports spam through SpamReporter, not a handler of its own. */
    public boolean hasSpamHandler() {
        return false;
    }

    public void onSpamReported() {
    }
}
