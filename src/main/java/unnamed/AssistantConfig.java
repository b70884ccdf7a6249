package unnamed;

/**
 * Sets up the call and message assistants with the app's configs, as start-up does, for a
 * process where that has not happened yet.
 */
public final class AssistantConfig {
    private AssistantConfig() {
    }

    public static boolean isReady() {
        // True only once both assistants are set up; init sets up both.
        return CallAssistant.isInitialized() && MessageAlertManager.isInitialized();
    }

    public static void init() {
        MessageAlertManager.init(new SmsNotificationConfig());
        CallAssistant.init(new CallAssistantConfig());
    }
}
