package unnamed;

import java.util.Calendar;

/** Calendar-day arithmetic in the device's time zone. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static boolean isSameDay(long first, long second) {
        return daysBetween(first, second) == 0;
    }

    /**
     * Calendar days from {@code since} to {@code now}: 23:59 to 00:01 the next day gives 1, and a
     * {@code since} after {@code now} gives a negative count.
     */
    public static int daysBetween(long now, long since) {
        // Rounding rather than truncating absorbs a 23- or 25-hour day at a daylight-saving
        // change. For example, 23 hours gives 0.958, which rounds to 1.
        return (int) Math.round((startOfDay(now) - startOfDay(since)) / 86400000.0d);
    }

    private static long startOfDay(long millis) {
        // Each call takes a fresh Calendar in the default zone, so a zone change applies from the
        // next call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
