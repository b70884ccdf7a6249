/*
 * Wraps a platform Notification.Builder in NotificationBuilder, whose setters chain on the
 * wrapper. Priority is kept on the wrapper and turned into a platform priority only in create(),
 * which show() calls when it posts under id. show() then marks the wrapper shown, and
 * NotificationRegistry reads that flag before moving a notification to a new id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Builds the app's custom-view notifications.
 */
public final class NotificationFactory {
    /**
     * Id used until NotificationRegistry.put assigns another.
     */
    static final int DEFAULT_ID = 10000;

    private NotificationFactory() {
    }

    public static final class NotificationBuilder {
        final Context context;
        private final Notification.Builder builder;
        /** 7 and above is heads-up; below 0 the notification is only kept, not shown. */
        int priority;
        int id = DEFAULT_ID;
        boolean shown;

        public NotificationBuilder(Context context, byte unused) {
            this.context = context;
            // With auto-cancel, a tap on the notification dismisses it.
            this.builder = new Notification.Builder(context).setAutoCancel(true);
            // Android 8 and above need a channel, so CleanerService.prepare() runs before the
            // builder is bound to CleanerService.CHANNEL_ID.
            if (Build.VERSION.SDK_INT >= 26) {
                CleanerService.prepare();
                builder.setChannelId(CleanerService.CHANNEL_ID);
            }
        }

        public NotificationBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public NotificationBuilder setContent(RemoteViews view) {
            builder.setContent(view);
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public NotificationBuilder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        /**
         * Returns the same wrapper; the platform Notification is built only in create().
         */
        public NotificationBuilder build() {
            return this;
        }

        public NotificationBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        Notification create() {
            // There are two tiers only. For example, priority 7 or 9 gives PRIORITY_MAX with
            // vibration, while 6, 0 or -1 all give PRIORITY_DEFAULT.
            builder.setPriority(priority >= 7 ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT);
            if (priority >= 7) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
            return builder.build();
        }

        /** Posts the notification under its id. */
        public void show() {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, create());
            // Set after notify so that NotificationRegistry.put knows to cancel the notification
            // and repost it under a new id.
            shown = true;
        }
    }
}
