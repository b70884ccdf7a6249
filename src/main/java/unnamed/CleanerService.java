package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.torteren.antivirus.boost.cleaner.notification.NotificationReceiver;

/**
 * Posts the notification toolbar: an ongoing notification with the memory and battery readings,
 * shown while the toolbar setting is on. Its static helpers build the intents of the app's
 * notifications, which NotificationReceiver handles.
 */
public class CleanerService extends Service {
    /**
     * prepare looks the channel up by this id, so a new id makes it create a new channel.
     */
    public static final String CHANNEL_ID = "cleaner";
    /**
     * notify and hideToolbar both use this id; they must stay equal or the toolbar cannot be
     * hidden.
     */
    static final int TOOLBAR_ID = 10001;
    private static final Controller CONTROLLER = new Controller();

    public interface ActionCallback {
        void configure(Intent intent);
    }

    /** Shows, refreshes and hides the toolbar. */
    public static final class Controller {
        public void start() {
            if (DesktopPrefs.isNotificationToolbarEnabled()) {
                Context context = AppContextProvider.getContext();
                try {
                    context.startService(new Intent(context, CleanerService.class));
                } catch (Exception e) {
                    // Background start not allowed now; the next start tries again.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Toolbar is rebuilt by a fresh onStartCommand, which reads the readings anew.
         */
        public void refresh() {
            start();
        }

        public void showToolbar() {
            start();
        }

        /**
         * Cancels even when the toolbar setting is on; the next start posts it again.
         */
        public void hideToolbar() {
            Context context = AppContextProvider.getContext();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TOOLBAR_ID);
        }
    }

    public static Controller getInstance() {
        return CONTROLLER;
    }

    /** Creates the notification channel on Android 8 and later. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = AppContextProvider.getContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when absent, so a channel that already exists is left as it is.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /** The data that keeps the intents of different notification ids apart. */
    public static Uri buildNotificationUri(int notificationId) {
        return Uri.parse("notification://" + AppContextProvider.getContext().getPackageName() + "/" + notificationId);
    }

    /** A broadcast to NotificationReceiver with the action, set up further by the callback. */
    public static PendingIntent createIntent(String action, boolean autoCollapse, ActionCallback callback) {
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action);
        // The callback runs after this, so it may replace auto_collapse.
        intent.putExtra("auto_collapse", autoCollapse);
        if (callback != null) {
            callback.configure(intent);
        }
        // Request code 0 makes intents with the same action and data share one PendingIntent;
        // FLAG_UPDATE_CURRENT makes the newest extras win. FLAG_IMMUTABLE exists from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    /** Removes the notification posted under that name as its tag. */
    public static void clearNotification(String name) {
        Context context = AppContextProvider.getContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(name, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All the work is done within this call. stopSelf(startId) stops the service only if no
        // newer start is pending, and the posted notification stays.
        stopSelf(startId);
        // With the setting off nothing is posted, but a toolbar already shown is not removed here.
        if (!DesktopPrefs.isNotificationToolbarEnabled()) {
            return START_NOT_STICKY;
        }
        prepare();
        BoostStats stats = BoostStats.get();
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("RAM " + stats.getRamPercent() + "%  ·  " + stats.getBatteryLevel() + "%")
                .setOngoing(true)
                .setContentIntent(createIntent("action_toolbar_open", true, null));
        // From Android 8 on, a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(CHANNEL_ID);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(TOOLBAR_ID, builder.build());
        // Not restarted after being killed; Controller.start posts the toolbar again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
