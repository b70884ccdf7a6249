/*
 * Registers a receiver for SIM state broadcasts at construction. Each broadcast reads the current
 * state and passes it to every listener. Only SIM_STATE_READY counts as ready, and a missing
 * telephony service counts as not ready.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether the SIM is ready, once on being added and again on each SIM state
 * broadcast.
 */
public final class SimStateMonitor {
    public interface SimStateListener {
        void onStateChanged(boolean isReady, SimStateMonitor monitor);
    }

    public final Context context;
    private final List<SimStateListener> listeners = new ArrayList<>();

    public SimStateMonitor(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyListeners();
            }
        }, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
    }

    public boolean isReady() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void addListener(SimStateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        // Runs even when the listener was already present, so a repeated add still reports the
        // current state. The call is made outside the lock.
        listener.onStateChanged(isReady(), this);
    }

    void notifyListeners() {
        List<SimStateListener> copy;
        synchronized (listeners) {
            // Callbacks run on a snapshot taken under the lock, so the list may change during
            // delivery. The state is read once, so every listener gets the same value.
            copy = new ArrayList<>(listeners);
        }
        boolean ready = isReady();
        for (SimStateListener listener : copy) {
            listener.onStateChanged(ready, this);
        }
    }
}
