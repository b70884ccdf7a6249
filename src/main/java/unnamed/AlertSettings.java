package unnamed;

import com.messagecenter.notification.NotificationMessageAlertActivity;
import com.messagecenter.sms.SmsMessageAlertActivity;

/**
 * The message assistant's settings as MessageAlertManager holds them. The app's subclass
 * supplies the remote switches, the alert configs and listener; getSwitches combines them.
 */
public abstract class AlertSettings {

    public abstract boolean isSmsAssistantEnabled();

    public abstract SmsMessageAlertActivity.AlertConfig createSmsAlertConfig();

    public abstract NotificationMessageAlertActivity.AlertConfig createNotificationAlertConfig();

    public abstract NotificationMessageAlertActivity.AlertListener createNotificationCallback();

    public abstract NotificationMessageAlertActivity.PermissionGuide createNotificationGuide();

    /** Default of the user's SMS assistant switch. */
    public boolean isSmsAssistantDefault() {
        // Follows the remote switch unless a subclass overrides it.
        return isSmsAssistantEnabled();
    }

    /** Read fresh each time, so remote config changes apply to the next notification. */
    public NotificationMessageAlertActivity.Switch getSwitches() {
        // A new Switch on each call, built from SMS and notification alert configs that are also
        // created fresh.
        return new NotificationMessageAlertActivity.Switch(createSmsAlertConfig(), createNotificationAlertConfig());
    }
}
