/*
 * A shared, stateless Runnable that SmsNotificationConfig schedules after the permission guide. It
 * logs the access-gained event only if notification access is granted when it runs.
 */
package unnamed;

final class NotificationAccessGuideRunnable implements Runnable {
    private static final NotificationAccessGuideRunnable INSTANCE = new NotificationAccessGuideRunnable();

    @Override
    public final void run() {
        if (NotificationAccessChecker.isGranted()) {
            Analytics.logEvent("AD_SMS_Assistant_NotificationAccess_Guide_Gained");
        }
    }

    private NotificationAccessGuideRunnable() {
    }

    public static Runnable get() {
        return INSTANCE;
    }
}
