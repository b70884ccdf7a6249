package unnamed;

/** Durations as the analytics log them: the bucket they fall in. */
public final class TimeFormatter {
    /** Under an hour, a day, three days, a week, or more (in minutes). */
    private static final DurationBuckets BUCKETS = new DurationBuckets(60, 1440, 4320, 10080);

    private TimeFormatter() {
    }

    public static String formatDuration(long millis) {
        return FeatureUsageTimer.formatDuration(BUCKETS, millis);
    }
}
