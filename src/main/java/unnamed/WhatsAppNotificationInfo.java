/*
 * A notification subtype that adds no state or behaviour and passes its four values straight to
 * NotificationInfo.
 */
package unnamed;

import android.app.Notification;

/**
 * A WhatsApp notification.
 */
public final class WhatsAppNotificationInfo extends NotificationInfo {
    public WhatsAppNotificationInfo(String packageName, String tag, int notificationId, Notification notification) {
        super(packageName, tag, notificationId, notification);
    }
}
