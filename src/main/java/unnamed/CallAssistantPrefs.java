/*
 * Stores the call assistant switch and posts a change notice. Until it is set, isEnabled falls
 * back to the config default, so init must run first.
 */
package unnamed;

public final class CallAssistantPrefs {
    public static void setEnabled(boolean enabled) {
        AppPrefs.getInstance().putBoolean("prefs_call_assistant", enabled);

        NotificationDispatcher.post("NOTIFY_CHANGE_CALL_ASSISTANT");
    }

    public static boolean isEnabled() {
        return AppPrefs.getInstance().getBoolean("prefs_call_assistant", CallAssistant.getInstance().getConfig().isEnabled());
    }
}
