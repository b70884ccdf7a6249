package unnamed;

/**
 * One SMS message of an SMS group (SmsNotificationGroup): the sender as title, the body as text.
 */
public final class SmsMessageInfo extends BaseNotificationInfo {
    /**
     * Maps an SMS onto the shared notification fields: sender as title, body as text.
     */
    public SmsMessageInfo(String sender, String body, long when) {
        this.title = sender;
        this.text = body;
        this.when = when;
    }

    @Override
    final String getTimeText() {
        return NotificationUtil.formatTime(when);
    }
}
