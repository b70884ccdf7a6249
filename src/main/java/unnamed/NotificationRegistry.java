package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

/**
 * The app's notifications by id. A shown notification put under a new id moves to it, so cancel
 * finds it there.
 */
public final class NotificationRegistry {
    private static final SparseArray<NotificationFactory.NotificationBuilder> builders = new SparseArray<>();

    private NotificationRegistry() {
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppContextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized void put(int id, NotificationFactory.NotificationBuilder builder) {
        // Cancelled under the old id and reposted under the new one, so one notification never
        // sits under two ids.
        if (builder.shown && builder.id != id) {
            manager().cancel(builder.id);
            builder.id = id;
            builder.show();
        }
        // Set for unshown builders too, so a later show() posts under this id; a second put on the
        // id replaces the first builder.
        builder.id = id;
        builders.put(id, builder);
    }

    public static synchronized void cancel(int id) {
        // Cancels the id whether or not a builder was put under it.
        builders.remove(id);
        manager().cancel(id);
    }
}
