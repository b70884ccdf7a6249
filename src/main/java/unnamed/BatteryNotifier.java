package unnamed;

import android.content.Context;

/**
 * The low-battery prompt. It is shown at most once a day; once the user opened the battery or
 * cooler screen from the performance center it counts as alerted until the battery recovers.
 */
public final class BatteryNotifier {
    private static final String KEY_LAST_SHOW = "battery_notifier_last_show_time";
    private static final long MIN_INTERVAL = 24 * 60 * 60 * 1000L;
    private static boolean showing;
    private static boolean alerted;
    private static boolean suppressed;

    private BatteryNotifier() {
    }

    public static boolean isAlerted() {
        return alerted;
    }

    /**
     * Returns the same flag as isAlerted.
     */
    public static boolean isAlertShown() {
        return alerted;
    }

    public static boolean isShowing() {
        return showing;
    }

    /** Not suppressed, and not shown within the last day. */
    public static boolean canNotify() {
        long last = PreferenceStore.get(AppHolder.mainPrefs).getLong(KEY_LAST_SHOW, 0L);
        // Never shown reads 0, so the first prompt is allowed. A clock set back gives a negative
        // difference and blocks it until a day passes.
        return !suppressed && System.currentTimeMillis() - last >= MIN_INTERVAL;
    }

    public static void show() {
        showing = true;
        // A new prompt clears alerted; it counts as alerted again only once this prompt is
        // deactivated.
        alerted = false;
        // The day is counted from when the prompt was shown, not from when it was dismissed.
        PreferenceStore.get(AppHolder.mainPrefs).putLong(KEY_LAST_SHOW, System.currentTimeMillis());
        EventBus.post("battery_low_prompt");
    }

    /** Deactivating ends the prompt and marks it handled. */
    public static void setActive(boolean active) {
        // Only a showing prompt becomes alerted; deactivating when none is showing changes
        // nothing.
        if (!active && showing) {
            showing = false;
            alerted = true;
        }
    }

    public static void setSuppressed(boolean value) {
        suppressed = value;
    }

    /** Tells the desktop the battery percent and whether it rose (1), fell (-1) or stayed (0). */
    public static void notifyLevel(Context context, int percent, int change) {
        Event event = new Event();
        event.put("level", String.valueOf(percent));
        event.put("change", String.valueOf(change));
        EventBus.post("battery_level_changed", event);
    }

    public static int getLevelChange(int lastPercent, int percent) {
        // Example: 40 then 35 gives -1, 35 then 40 gives 1, equal gives 0.
        return Integer.signum(percent - lastPercent);
    }

    /** Charging started: the low-battery prompt ends. */
    public static void dismiss() {
        setActive(false);
    }

    public static void notifyCharging(Context context, int percent, boolean charging) {
        Event event = new Event();
        event.put("level", String.valueOf(percent));
        event.put("charging", String.valueOf(charging));
        EventBus.post("battery_charging_changed", event);
    }
}
