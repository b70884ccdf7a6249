/*
 * Small static helpers for reading network state from the system ConnectivityManager and for
 * finding an ad in a list by equals().
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.List;

public final class NetworkUtils {
    /**
     * Counts a connecting network as online, unlike checks that use isConnected.
     */
    public static boolean isOnline() {
        NetworkInfo activeNetwork = getActiveNetwork();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Returns false when either argument is null. Matches use equals(), not identity.
     */
    public static boolean containsAd(List<CachedAd> list, CachedAd cachedAd) {
        if (list == null || cachedAd == null) {
            return false;
        }
        Iterator<CachedAd> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().equals(cachedAd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any failure getting the service or network info returns null, which isOnline treats as
     * offline.
     */
    public static NetworkInfo getActiveNetwork() {
        try {
            return ((ConnectivityManager) AppContext.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Throwable unused) {
            return null;
        }
    }
}
