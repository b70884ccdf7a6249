package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Debug switch, main handler and broadcast permission of the autopilot library. */
public final class DebugChecker {
    /**
     * Bound to the main looper when the class loads, so posts run on the main thread whichever
     * thread first touches the class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private DebugChecker() {
    }

    /** True in a debuggable build. */
    public static boolean isDebug(Context context) {
        return AppUtils.isDebuggable(context);
    }

    /**
     * Gives the same answer as isDebug.
     */
    public static boolean isDebugEnabled(Context context) {
        return isDebug(context);
    }

    /** The real-time test alert is for test (debuggable) builds only. */
    public static boolean isRtotEnabled(Context context) {
        return isDebug(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * The permission a sender of the library's broadcasts must hold. The manifest must declare it
     * at signature level and use it, so that only this app's own broadcasts get through.
     */
    public static String getReceiverPermission(Context context) {
        // For package a.b this gives a.b.permission.AUTOPILOT. Senders and receivers both use this
        // string, so the manifest declaration must match it exactly.
        return context.getPackageName() + ".permission.AUTOPILOT";
    }

    public static String getBroadcastPermission(Context context) {
        // Sending and receiving share one permission string.
        return getReceiverPermission(context);
    }
}
