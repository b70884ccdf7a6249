package unnamed;

import android.content.Context;

/**
 * The AutoPilot library's log, written through LibLog (the library's log switch).
 * reportError and a failed assertTrue go through LibLog.assertOrThrow, which throws in a
 * debuggable app.
 */
public class AutopilotLibLog {
    /**
     * Lets callers skip building costly debug text (formatted JSON). Off unless set.
     */
    public static boolean debugEnabled = false;

    /**
     * debug, verbose and log all end up as the same tagged LibLog line, so no level separates
     * them.
     */
    public static void debug(String msg) {
        LibLog.logWithTag(LibLog.TAG, msg);
    }

    public static void verbose(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        LibLog.logInfo(msg);
    }

    public static void event(String eventName) {
        info("event:" + eventName);
    }

    /**
     * The context is not read. Only reportError and a failed assertTrue can throw.
     */
    public static void error(Context context, String msg) {
        LibLog.logError(msg);
    }

    public static void reportError(Context context, String msg) {
        LibLog.assertOrThrow(context, msg);
    }

    /**
     * Callers build the message even when the condition holds, so keep it cheap to make.
     */
    public static void assertTrue(Context context, boolean condition, String msg) {
        if (!condition) {
            reportError(context, msg);
        }
    }
}
