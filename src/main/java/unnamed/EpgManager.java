package unnamed;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.notificationcleaner.data.NotificationCleanerProvider;

import java.util.Calendar;

/**
 * Decides which feature tip the boost tip may show below its status line (battery protection,
 * unread messages, app lock, notification cleaner, WhatsApp) and counts the boost tips shown
 * today. A feature tip is offered only while its feature is off, it was never clicked, it was
 * shown fewer than MAX_SHOWS times, and its last show (stored by BoostTipView) is a day old.
 */
public final class EpgManager {
    public enum TipSource {
        BATTERY("PREF_KEY_BOOST_BATTERY_PROTECTION_CHARGING_SHOWN_TIME"),
        UNREAD_MESSAGE("PREF_KEY_BOOST_TIP_UNREAD_MESSAGE_TIP_SHOWN_TIME"),
        APP_LOCK("PREF_KEY_BOOST_TIP_APPLOCK_TIP_SHOWN_TIME"),
        NOTIFICATION("PREF_KEY_BOOST_TIP_NOTIFICATION_CLEANER_TIP_SHOWN_TIME"),
        WHATSAPP("PREF_KEY_BOOST_TIP_WHATSAPP_TIP_SHOWN_TIME");

        final String shownTimeKey;

        TipSource(String shownTimeKey) {
            this.shownTimeKey = shownTimeKey;
        }
    }

    static final String PREF_TIP_COUNT = "PREF_KEY_BOOST_TIP_COUNT_TODAY";
    static final String PREF_TIP_COUNT_DAY = "PREF_KEY_BOOST_TIP_COUNT_DAY";
    static final String PREF_TIP_SOURCE = "PREF_KEY_BOOST_TIP_LAST_SOURCE";
    static final int MAX_SHOWS = 3;
    /**
     * 24 h = 86,400,000 ms.
     */
    static final long SHOW_INTERVAL = 24 * 60 * 60 * 1000L;
    static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private EpgManager() {
    }

    private static PreferenceStore prefs() {
        return PreferenceStore.of(AppHolder.app);
    }

    private static int today() {
        Calendar cal = Calendar.getInstance();
        // Day of year is at most 366, so year * 1000 plus it gives each day its own number, never
        // 0.
        return cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
    }

    /** Starts a new count of shown boost tips when the day has changed. */
    public static void refresh() {
        PreferenceStore prefs = prefs();
        int day = today();
        // The stored default 0 never equals today(), so the first call also starts a count at 0.
        if (prefs.getInt(PREF_TIP_COUNT_DAY, 0) != day) {
            prefs.putInt(PREF_TIP_COUNT_DAY, day);
            prefs.putInt(PREF_TIP_COUNT, 0);
        }
    }

    /** Boost tips shown today. */
    public static int getTipCount() {
        // refresh first, so a count from an earlier day reads as 0.
        refresh();
        return prefs().getInt(PREF_TIP_COUNT, 0);
    }

    public static void markTipDisplayed() {
        refresh();
        prefs().increment(PREF_TIP_COUNT);
    }

    public static void setTipSource(TipSource source) {
        prefs().putString(PREF_TIP_SOURCE, source.name());
    }

    /** A clicked tip is not offered again. */
    public static void markTipClicked(TipSource source) {
        prefs().putBoolean(clickedKey(source), true);
    }

    /**
     * Keys built from name(): renaming a constant loses its stored click and show count.
     */
    private static String clickedKey(TipSource source) {
        return "PREF_KEY_BOOST_TIP_CLICKED_" + source.name();
    }

    private static String countKey(TipSource source) {
        return "PREF_KEY_BOOST_TIP_SHOWN_COUNT_" + source.name();
    }

    private static boolean isOffered(TipSource source) {
        PreferenceStore prefs = prefs();
        if (prefs.getBoolean(clickedKey(source), false) || prefs.getInt(countKey(source), 0) >= MAX_SHOWS) {
            return false;
        }
        // A never-shown tip reads time 0 and passes; if the clock is set back before the stored
        // time, the difference is negative and the tip waits.
        return System.currentTimeMillis() - prefs.getLong(source.shownTimeKey, 0L) >= SHOW_INTERVAL;
    }

    private static void consume(TipSource source) {
        // Each consume counts toward MAX_SHOWS: after the third, the tip is never offered again.
        prefs().increment(countKey(source));
    }

    /** Notification access granted and message alerts (cleaner and SMS assistant) turned on. */
    private static boolean areMessageAlertsOn() {
        return BadgeSupport.isNotificationAccessGranted(AppContextProvider.getAppContext())
                && NotificationCleanerProvider.isEnabled() && SmsAssistantHelper.isSmsAssistantEnabled();
    }

    public static boolean isChargingTipAllowed() {
        return !ScreenLockState.isEnabled() && isOffered(TipSource.BATTERY);
    }

    public static void consumeBatteryTip() {
        consume(TipSource.BATTERY);
    }

    public static boolean hasUnreadMessageTip() {
        return !areMessageAlertsOn() && isOffered(TipSource.UNREAD_MESSAGE);
    }

    public static void consumeUnreadMessageTip() {
        consume(TipSource.UNREAD_MESSAGE);
    }

    public static boolean hasAppLockTip() {
        return !AppLockProvider.isPasswordAlreadySet() && isOffered(TipSource.APP_LOCK);
    }

    public static void consumeAppLockTip() {
        consume(TipSource.APP_LOCK);
    }

    public static boolean hasNotificationTip() {
        // Unlike areMessageAlertsOn, the SMS assistant state does not matter here.
        return !(BadgeSupport.isNotificationAccessGranted(AppContextProvider.getAppContext())
                && NotificationCleanerProvider.isEnabled()) && isOffered(TipSource.NOTIFICATION);
    }

    public static void consumeNotificationTip() {
        consume(TipSource.NOTIFICATION);
    }

    public static boolean hasWhatsAppTip() {
        // Offered only while WhatsApp is installed.
        return PackageChecker.isInstalled(WHATSAPP_PACKAGE) && !areMessageAlertsOn() && isOffered(TipSource.WHATSAPP);
    }

    public static void consumeWhatsAppTip() {
        consume(TipSource.WHATSAPP);
    }
}
