package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

@SuppressWarnings({"WeakerAccess", "SameParameterValue", "unused"})
public final class AppUtils
{
    /**
     * Cached debuggable flag; it does not change at runtime
     */
    private static Boolean debuggableCache = null;

    private static ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service)
        {
            // This is called when the connection with the service has been
            // established
        }

        @Override
        public final void onServiceDisconnected(ComponentName className)
        {
            // This is called when the connection with the service has been
            // unexpectedly disconnected
        }
    };

    // The first call's context decides the result. Later calls return the cached value and ignore
    // their context.
    public static boolean isDebuggable(Context context)
    {
        if (debuggableCache != null)
        {
            return debuggableCache;
        }

        // Flags are a bitmask, so the debuggable bit is tested with a mask rather than by
        // equality.
        boolean isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debuggableCache = isDebuggable;
        return isDebuggable;
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as not connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
