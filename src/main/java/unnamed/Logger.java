/*
 * A static logging facade over android.util.Log. Every debug-level alias funnels into debug(tag,
 * msg), and the info and isX checks all resolve to isDebugEnabled. So one check decides all debug,
 * info and test behaviour, while w, warn, logWarning, error and e write without any check.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The ads library's log. Debug and info output, and the debug-only behaviour callers guard with
 * isDebug()/isDebugEnabled() (test devices, overrides, assertions), are on only when the app is
 * debuggable. Warnings and errors are always logged.
 */
public class Logger {
    /**
     * Tag used by the overloads that take no tag of their own.
     */
    static final String TAG = "AcbAds";

    /**
     * Evaluated on every call rather than cached. With no context from AppContextProvider, the
     * answer is false, so debug and info output are dropped.
     */
    public static boolean isDebugEnabled() {
        Context context = AppContextProvider.getContext();
        return context != null && AppUtils.isDebuggable(context);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static boolean isInfoEnabled() {
        return isDebugEnabled();
    }

    public static boolean isTestEnabled() {
        return isDebugEnabled();
    }

    public static void debug(String tag, String msg) {
        // Both debug overloads and every alias end here, so this is the single place where debug
        // output is gated.
        if (isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String msg) {
        debug(TAG, msg);
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void print(String msg) {
        debug(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isInfoEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    /**
     * Unlike debug and info, there is no isDebugEnabled check here, so release builds log too.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void warn(String msg) {
        w(TAG, msg);
    }

    public static void logWarning(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
