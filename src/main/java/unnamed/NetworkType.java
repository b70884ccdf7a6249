package unnamed;

import com.cyroza.engine.util.NetworkUtils;

/** Whether a network is connected: of the given ConnectivityManager type, or of any type for -1. */
public final class NetworkType {
    private NetworkType() {
    }

    public static boolean isAvailable(int type) {
        int connected = NetworkUtils.getNetworkType(AppContext.getContext());
        // -1 from getNetworkType means nothing is connected, so even a request for any type gives
        // false then.
        return connected != -1 && (type == -1 || type == connected);
    }
}
