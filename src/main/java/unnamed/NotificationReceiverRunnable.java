/*
 * Runnable that holds a context and, when run, shows the scheduled notification through
 * ScheduledNotificationReceiver. create wraps the private constructor so the call can be posted
 * for later.
 */
package unnamed;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.schedule.ScheduledNotificationReceiver;

public final class NotificationReceiverRunnable implements Runnable {
    private final Context context;

    private NotificationReceiverRunnable(Context context) {
        this.context = context;
    }

    public static Runnable create(Context context) {
        return new NotificationReceiverRunnable(context);
    }

    @Override
    public final void run() {
        ScheduledNotificationReceiver.showScheduledNotification(this.context);
    }
}
