package unnamed;

import android.app.Activity;

/**
 * Follows the use of the app's own screens (TrackedActivity): a session runs from the first screen
 * started to the last one stopped. Keeps the first use time and the last use time in preferences
 * and numbers the sessions of this process.
 */
public final class UseTimeTracker {
    private static final String PREF_FIRST_USE_TIME = "pref_use_time_first";
    private static final String PREF_LAST_USE_TIME = "pref_use_time_last";

    private static int createdCount;
    private static int startedCount;
    /**
     * Held only in memory, so numbering starts again from 0 in every process.
     */
    private static int sessionId;

    private UseTimeTracker() {
    }

    public static synchronized void onActivityCreated() {
        createdCount++;
    }

    public static synchronized void onActivityDestroyed() {
        // Keeps the count from going negative when a destroy arrives without a matching create.
        if (createdCount > 0) {
            createdCount--;
        }
    }

    /** The first screen started opens a new session. */
    public static synchronized void onActivityStarted(Activity activity) {
        // Post-increment: the test sees the count before this start, so only the step from 0 to 1
        // opens a session.
        if (startedCount++ == 0) {
            sessionId++;
            PreferenceStore store = PreferenceStore.getInstance(AppHolder.context);
            // Written once. Later sessions keep the first stamp.
            if (store.getLong(PREF_FIRST_USE_TIME, 0) == 0) {
                store.putLong(PREF_FIRST_USE_TIME, System.currentTimeMillis());
            }
        }
    }

    /** The last screen stopped ends the session and stamps the last use time. */
    public static synchronized void onActivityStopped(Activity activity, boolean isBackPressed) {
        // Ignores an unmatched stop. Only the step from 1 to 0 ends the session.
        if (startedCount > 0 && --startedCount == 0) {
            PreferenceStore.getInstance(AppHolder.context).putLong(PREF_LAST_USE_TIME, System.currentTimeMillis());
        }
    }

    /** When the app's screens were first used, 0 if never. */
    public static long getUseTime() {
        // Not synchronized because it only reads the stored preference.
        return PreferenceStore.getInstance(AppHolder.context).getLong(PREF_FIRST_USE_TIME, 0);
    }

    /** Now while a session runs, else when the last session ended (0 if none has). */
    public static synchronized long getLastUseTime() {
        if (startedCount > 0) {
            return System.currentTimeMillis();
        }
        return PreferenceStore.getInstance(AppHolder.context).getLong(PREF_LAST_USE_TIME, 0);
    }

    /** The number of the running or last session of this process, 0 before the first. */
    public static synchronized int getSessionId() {
        return sessionId;
    }
}
