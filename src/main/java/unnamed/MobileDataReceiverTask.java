/*
 * A shared Runnable that, when run, registers a connectivity-change receiver on the app context
 * through ReceiverRegistry. Each broadcast looks up the active network and tracks an analytics
 * event when that network is connected mobile data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Start-up task "RegisterMobileDataReceiver": records when the device goes onto mobile data.
 * Stateless, so one instance serves every caller.
 */
public final class MobileDataReceiverTask implements Runnable {
    private static final MobileDataReceiverTask INSTANCE = new MobileDataReceiverTask();

    private MobileDataReceiverTask() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        ReceiverRegistry.register(AppContextProvider.getContext(), new BroadcastCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getSystemService can return null, and getActiveNetworkInfo returns null when no
                // network is active. Both paths end without an event.
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                // This fires on every connectivity broadcast that finds mobile data active, not
                // only on a switch to it. Repeated broadcasts while on mobile each track an event.
                if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Analytics.track("Launcher_Action_MobileData");
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
