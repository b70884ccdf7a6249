package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Wall-clock times as written in config, "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
public final class ClockUtils {
    private ClockUtils() {
    }

    /**
     * Epoch millis of the given time, or 0 when it cannot be read. The parse is lenient, so
     * "2018-01-02 24:00:00" is midnight starting 2018-01-03.
     */
    public static long parseTime(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            // A new format per call because SimpleDateFormat is not thread-safe. Locale.US keeps
            // parsing independent of the device language. Text after the seconds is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long parse(String time) {
        return parseTime(time);
    }

    /** 0 to 23. */
    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
