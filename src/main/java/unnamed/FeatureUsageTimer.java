package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks how long each part of the app ("Desktop", "FA", "Game", "Locker", ...) is in use. A
 * part counts from start until stop; the totals are kept in preferences until reset, so they
 * add up across sessions for the daily report. Starting a part that is running, or stopping one
 * that is not, changes nothing.
 */
public final class FeatureUsageTimer {
    private static final String PREFS_NAME = "usage_time";
    private static final String DESKTOP = "Desktop";
    private static final String USEFUL_FEATURE = "UsefulFeature";

    /** Running parts, with the elapsedRealtime they were last counted from. */
    private static final Map<String, Long> running = new HashMap<>();

    private FeatureUsageTimer() {
    }

    /**
     * A second start keeps the first start time, so the earlier stretch is not lost.
     */
    public static synchronized void start(String part) {
        if (!running.containsKey(part)) {
            // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
            running.put(part, SystemClock.elapsedRealtime());
        }
    }

    public static synchronized void stop(String part) {
        // remove both reads and ends the run. An unknown part gives null and adds nothing.
        Long since = running.remove(part);
        if (since != null) {
            add(part, SystemClock.elapsedRealtime() - since);
        }
    }

    /**
     * enable, startSession and startTracking do the same as start. disable, endSession and
     * stopTracking do the same as stop.
     */
    public static void enable(String part) {
        start(part);
    }

    public static void startSession(String part) {
        start(part);
    }

    public static void startTracking(String part) {
        start(part);
    }

    public static void disable(String part) {
        stop(part);
    }

    public static void endSession(String part) {
        stop(part);
    }

    public static void stopTracking(String part) {
        stop(part);
    }

    /**
     * Adds the time running parts have run so far to their totals; they keep running.
     */
    public static synchronized void flush() {
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<String, Long> entry : running.entrySet()) {
            add(entry.getKey(), now - entry.getValue());
            // Moving the start to now keeps a later stop or flush from counting this stretch
            // twice. For example, a flush after 5 min and a stop 2 min later add 5, then 2.
            entry.setValue(now);
        }
    }

    /**
     * The stored total in milliseconds; time of a running part since its last flush is not in it.
     */
    public static synchronized long getTimeFor(String part) {
        return prefs().getLong(part, 0L);
    }

    /** Time on the desktop. */
    public static long getTotalTime() {
        return getTimeFor(DESKTOP);
    }

    public static long getUsefulTime() {
        return getTimeFor(USEFUL_FEATURE);
    }

    /**
     * Clears every total. Running parts keep running and count from now.
     */
    public static synchronized void reset() {
        prefs().edit().clear().apply();
        // Restarting the counts from now keeps time from before the reset out of the cleared
        // totals.
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<String, Long> entry : running.entrySet()) {
            entry.setValue(now);
        }
    }

    /**
     * The bucket a duration in milliseconds falls in, by whole minutes.
     */
    public static String formatDuration(DurationBuckets buckets, long millis) {
        // Whole minutes, truncated: 150,000 ms is 2 minutes.
        return buckets.bucketOf(millis / 60000L);
    }

    private static void add(String part, long millis) {
        // Zero or negative spans are ignored, so a total never goes down.
        if (millis <= 0) {
            return;
        }
        SharedPreferences prefs = prefs();
        // This is a read, add and write. Its callers hold the class lock, so two adds cannot
        // interleave.
        prefs.edit().putLong(part, prefs.getLong(part, 0L) + millis).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
