package unnamed;

import android.util.Log;

/**
 * Process-wide log sink. The planted instance is a FilteredLogTree, so messages and throwables
 * reach the system log only while logging is enabled.
 */
public class LogTree {
    private static final String TAG = "LogTree";
    private static LogTree instance;

    /**
     * Created on first call; synchronized so racing first callers all get one instance.
     */
    public static synchronized LogTree getInstance() {
        if (instance == null) {
            instance = new FilteredLogTree();
        }
        return instance;
    }

    public void logMessage(String str) {
        Log.d(TAG, str);
    }

    public void logThrowable(Throwable th) {
        Log.e(TAG, "", th);
    }

    /**
     * Final, so subclasses change error output by overriding logThrowable.
     */
    public final void logError(Throwable th) {
        logThrowable(th);
    }
}
