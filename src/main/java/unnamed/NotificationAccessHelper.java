package unnamed;

import com.torteren.antivirus.boost.cleaner.notificationcleaner.data.NotificationCleanerProvider;

/**
 * Set-up done before the notification cleaner's screen opens with access already granted.
 */
public final class NotificationAccessHelper {
    private NotificationAccessHelper() {
    }

    /** Switches the cleaner on, so the screen that opens next finds it collecting. */
    public static void prepare() {
        // Only switches the cleaner on; whether access is really granted is not checked here.
        NotificationCleanerProvider.setEnabled(true);
    }
}
