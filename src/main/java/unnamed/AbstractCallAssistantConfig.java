package unnamed;

import com.eltaria.assistant.receiver.IncomingCallReceiver;

/**
 * The call assistant's configuration as CallAssistant holds it: the app's subclass supplies the
 * switches, ad config and alert listener; this base turns them into the call-alert decisions.
 */
public abstract class AbstractCallAssistantConfig {
    private CallAssistantPolicy alertConfig;

    public abstract boolean isCallAssistantEnabled();

    public abstract IncomingCallReceiver.CallStateBase createIncomingCallListener();

    public abstract IncomingCallReceiver.CallEventListener createIncomingCallCallback();

    public abstract CallAssistantAlert.CallAssistantAlertType createAdConfig();

    public abstract CallAssistantAlert.CallAssistantAlertListener createAlertListener();

    public abstract CallAssistantPolicy createAdStrategy();

    /** Default of the user's call assistant switch. */
    public boolean isEnabled() {
        // A subclass may override this to give the switch another default.
        return isCallAssistantEnabled();
    }

    /** Built once from createAdStrategy and bound to this config's ad config. */
    public final synchronized CallAssistantPolicy getAlertConfig() {
        // Built on first use and reused after; synchronized, so concurrent callers all get the
        // same policy, with its ad config attached before any caller sees it.
        if (alertConfig == null) {
            alertConfig = createAdStrategy();
            alertConfig.adConfig = createAdConfig();
        }
        return alertConfig;
    }

    /** Any change of the call state closes an alert still open from the call before. */
    public void onCallStateEvent() {
        EventBus.post("FINISH_CALL_IDLE_ALERT_ACTIVITY");
    }

    /** A call with a number has ended; a subclass may act on it. */
    public void onCallIdle() {
    }

    /** Missed calls are counted from the time the alert was last shown (see CallInfoLoadTask). */
    public void onAlertShown() {
        // Wall-clock milliseconds.
        AppPrefs.getInstance().putLong("PREFS_ALERT_MISS_CALL_LAST_SHOW_TIME", System.currentTimeMillis());
    }

    /** Used when the policy has its own spam handler: the report is left to it. */
    public void handleSpamReport() {
        getAlertConfig().onSpamReported();
    }

    /**
     * Type values other than 2 and 3 all read as "CallEnded".
     */
    protected static String alertTypeName(int type) {
        switch (type) {
            case 2:
                return "MissedCall";
            case 3:
                return "CallFinished";
            default:
                return "CallEnded";
        }
    }

    /**
     * An unknown button type reads as "Close".
     */
    protected static String buttonTypeName(int type) {
        switch (type) {
            case CallAssistantCallbacks.BUTTON_CALL_BACK:
                return "CallBack";
            case CallAssistantCallbacks.BUTTON_MESSAGE:
                return "Message";
            case CallAssistantCallbacks.BUTTON_MARK_AS_SPAM:
                return "MarkAsSpam";
            default:
                return "Close";
        }
    }
}
