/*
 * Reports the ConnectivityManager type of the active network, using -1 to mean that there is no
 * usable connection.
 */
package com.cyroza.engine.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The ConnectivityManager type of the active network (e.g. TYPE_WIFI 1, TYPE_MOBILE 0), or -1
     * with no connection.
     */
    public static int getNetworkType(Context context) {
        try {
            // A missing service, no active network, or a network that is not yet connected all
            // give -1, the same value the catch returns.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return -1;
            }
            return info.getType();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
