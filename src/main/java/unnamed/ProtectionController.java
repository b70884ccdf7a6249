/*
 * Registers one receiver for screen-off, close-system-dialogs and phone-state broadcasts between
 * start and stop, and turns them into calls on the current listener: screen off resets, while a
 * home-key press or a ringing call asks for dismissal. The listener may be set or replaced at any
 * time, and broadcasts arriving while it is null are dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * Watches the device while the protection lock screen is up: it asks the screen to go away when
 * the home key is pressed or a call rings, and to reset when the screen turns off.
 */
public final class ProtectionController {
    public interface ProtectionListener {
        void onReset();

        void onDismissRequested();
    }

    private final Context context;
    private ProtectionListener listener;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onReset();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                listener.onDismissRequested();
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
                    && TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                listener.onDismissRequested();
            }
        }
    };

    public ProtectionController(Context context) {
        this.context = context;
    }

    public void setListener(ProtectionListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The started flag keeps start and stop paired: repeated starts register once, and stop
        // without start does nothing.
        if (started) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        started = true;
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is ignored, as started is already false.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
