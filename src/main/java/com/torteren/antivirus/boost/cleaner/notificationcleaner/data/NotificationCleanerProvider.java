/*
 * Keeps the notification cleaner on/off flag under one preference key in AppPrefs, reading it with
 * false as the fallback.
 */
package com.torteren.antivirus.boost.cleaner.notificationcleaner.data;

import unnamed.AppPrefs;

/**
 * The notification cleaner switch, shared by all processes.
 */
public final class NotificationCleanerProvider {
    private static final String KEY = "pref_key_notification_cleaner_enabled";

    /**
     * Private, so the class is only used through its static methods.
     */
    private NotificationCleanerProvider() {
    }

    public static boolean isEnabled() {
        return AppPrefs.getInstance().getBoolean(KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        AppPrefs.getInstance().putBoolean(KEY, enabled);
    }
}
