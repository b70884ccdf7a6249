package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers BroadcastCallbacks as receivers, and unregisters them by the same callback.
 * Registering a callback that is already registered replaces its earlier registration.
 */
public final class ReceiverRegistry {
    /**
     * Keyed by callback, so a callback has at most one live receiver; every access locks this map.
     */
    private static final Map<BroadcastCallback, Registration> registrations = new HashMap<>();

    private ReceiverRegistry() {
    }

    public static void register(Context context, final BroadcastCallback callback, IntentFilter filter) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback.onReceive(context, intent);
            }
        };
        // Drops any earlier receiver of the callback first, so one broadcast never reaches it
        // twice; that receiver leaves the context it was registered with.
        unregister(context, callback);
        // Exported, as dynamic receivers were before Android 13 asked for a choice; some of
        // these broadcasts come from other packages.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        synchronized (registrations) {
            // Kept only after registerReceiver returned, so a failed registration leaves nothing
            // to unregister.
            registrations.put(callback, new Registration(context, receiver));
        }
    }

    /**
     * Unregisters from the context the callback was registered with. An unknown callback is
     * ignored.
     */
    public static void unregister(Context context, BroadcastCallback callback) {
        Registration registration;
        synchronized (registrations) {
            registration = registrations.remove(callback);
        }
        // Unregistered outside the lock, so the system call does not hold up other registrations.
        if (registration != null) {
            registration.context.unregisterReceiver(registration.receiver);
        }
    }

    private static final class Registration {
        final Context context;
        final BroadcastReceiver receiver;

        Registration(Context context, BroadcastReceiver receiver) {
            this.context = context;
            this.receiver = receiver;
        }
    }
}
