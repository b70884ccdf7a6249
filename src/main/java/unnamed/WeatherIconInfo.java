package unnamed;

import java.util.Calendar;

/** What picks the variant of a weather icon. */
public final class WeatherIconInfo {
    private WeatherIconInfo() {
    }

    /** Night when the weather's time of fetch falls before 6:00 or from 18:00 on. */
    public static final class Options {
        final boolean night;

        public Options(WeatherData data) {
            // Uses the device's default time zone, so one fetch time can be day on one device and
            // night on another.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.getUpdateTime());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Example: 05:59 and 18:00 are night, 06:00 and 17:59 are day.
            night = hour < 6 || hour >= 18;
        }
    }
}
