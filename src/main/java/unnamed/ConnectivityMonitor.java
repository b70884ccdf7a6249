/*
 * Singleton that turns system broadcasts into listener calls. One receiver on the application
 * context watches for network connectivity changes and screen on/off. Screen events go to
 * onScreenChanged and connectivity events go to onConnectivityChanged on every registered
 * listener. AdPlacementController registers itself here when it preloads and removes itself in
 * destroy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;

final class ConnectivityMonitor {
    /**
     * Created on the first getInstance call, and the receiver is registered at that point.
     */
    private static ConnectivityMonitor instance = null;
    private BroadcastReceiver connectivityReceiver;
    private ArrayList<ConnectivityListener> listeners = new ArrayList<>();

    public interface ConnectivityListener {
        void onConnectivityChanged();

        void onScreenChanged();
    }

    private ConnectivityMonitor() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Screen on and screen off are reported the same way. Listeners check the actual
                // state themselves.
                if ("android.intent.action.SCREEN_ON".equals(intent.getAction()) || "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ConnectivityMonitor.this.notifyScreenChanged();
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    ConnectivityMonitor.this.notifyConnectivityChanged();
                }
            }
        };
        // A failed registration is swallowed, which leaves the monitor with no events to deliver.
        try {
            AppContext.getContext().registerReceiver(this.connectivityReceiver, intentFilter);
        } catch (Throwable unused) {
        }
    }

    public static synchronized ConnectivityMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectivityMonitor();
        }
        return instance;
    }

    /**
     * Listeners are called while this monitor's lock is held, so they should hand work off
     * quickly, as AdPlacementController does by posting.
     */
    private synchronized void notifyScreenChanged() {
        Iterator<ConnectivityListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onScreenChanged();
        }
    }

    private synchronized void notifyConnectivityChanged() {
        Iterator<ConnectivityListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onConnectivityChanged();
        }
    }

    protected final synchronized void addListener(ConnectivityListener connectivityListener) {
        // Adding the same listener twice keeps one entry, so it is notified once per event.
        if (!this.listeners.contains(connectivityListener)) {
            this.listeners.add(connectivityListener);
        }
    }

    protected final synchronized void removeListener(ConnectivityListener connectivityListener) {
        if (this.listeners.contains(connectivityListener)) {
            this.listeners.remove(connectivityListener);
        }
    }
}
