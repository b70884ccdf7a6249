package com.torteren.antivirus.boost.cleaner.badge;

import android.annotation.TargetApi;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import unnamed.MessageAlertManager;

/**
 * The app's notification listener (API 18+): posted notifications go to the message assistant.
 */
@TargetApi(18)
public class NotificationServiceV18 extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications posted before the manager is initialized are dropped, not queued.
        if (MessageAlertManager.isInitialized()) {
            MessageAlertManager.getInstance().handleNotification(sbn);
        }
    }

    /**
     * Removals are ignored.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
