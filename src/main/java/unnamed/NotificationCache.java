package unnamed;

import com.messagecenter.notification.NotificationMessageAlertActivity;

import java.util.ArrayList;

/**
 * The messenger notifications waiting to be shown in the message alert.
 */
public final class NotificationCache {
    private static final NotificationCache INSTANCE = new NotificationCache();

    /** Oldest first. Read and cleared by the alert. */
    public final ArrayList<NotificationInfo> entries = new ArrayList<>();

    private NotificationCache() {
    }

    public static NotificationCache getInstance() {
        return INSTANCE;
    }

    /** Adds a message while the phone is in use and shows the alert. */
    public void add(NotificationInfo info) {
        add(info, false);
    }

    /** onLockScreen: the message came while the phone was locked or the screen off. */
    public void add(NotificationInfo info, boolean onLockScreen) {
        // The list is not synchronized, so adds and the alert's reads belong on one thread.
        entries.add(info);
        // The alert is asked to show on every add; the string tells it where the message came in.
        NotificationMessageAlertActivity.show(AppContextProvider.getContext(), onLockScreen ? "OnLockScreen" : "OnDesktop");
    }
}
