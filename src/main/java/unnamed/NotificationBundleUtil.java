package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

/**
 * Reads a notification's extras, and marks notifications the message assistant has taken.
 */
public final class NotificationBundleUtil {
    static final String EXTRA_PROCESSED = "acb_message_processed";

    private NotificationBundleUtil() {
    }

    /** The extras exist from API 19; earlier gives null. */
    public static Bundle getBundle(Notification notification) {
        return Build.VERSION.SDK_INT >= 19 ? notification.extras : null;
    }

    /** Without extras, the ticker text is the message. */
    public static void parseNotification(NotificationInfo info) {
        CharSequence ticker = info.notification.tickerText;
        info.title = "";
        // The title is always empty here; the text stays null when there is no ticker.
        info.text = ticker == null ? null : ticker.toString();
    }

    public static void markProcessed(Notification notification) {
        Bundle extras = getBundle(notification);
        // Writes into the notification's own extras; below API 19 nothing is marked.
        if (extras != null) {
            extras.putBoolean(EXTRA_PROCESSED, true);
        }
    }
}
