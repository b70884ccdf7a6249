/*
 * Switches Wi-Fi through WifiManager and turns each state change into one call on the Listener.
 * The receiver only forwards the system's state and network broadcasts to EventBus, and onEvent
 * reads the manager afresh, so the broadcast contents never matter. onEvent then picks one branch:
 * off, joined with a readable SSID, joined with a hidden SSID, or on but not joined. register and
 * unregister come in pairs, because Context.unregisterReceiver throws for a receiver that was
 * never registered. setWifiEnabled joins the bus itself and refreshes at once, without waiting for
 * a broadcast.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi on and off through WifiManager. The system's Wi-Fi broadcasts reach the toggle as the
 * EventBus event "wifi_state_changed" and its listener shows the new state; while Wi-Fi is on
 * but not connected, the animator steps through the signal levels.
 */
public class WifiToggle implements EventListener {
    public interface Listener {
        void showUnavailable();

        void showConnected(String ssid);

        void showDisabled();

        void showSignalLevel(int level);
    }

    private static final String EVENT = "wifi_state_changed";
    public Listener listener;
    /**
     * Yields 0 to 3, the same range getSignalLevel returns. With the 1.5 s duration and endless
     * repeat below, it sweeps the bars until onEvent cancels it.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, 3);
    private final WifiManager wifiManager;
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            EventBus.post(EVENT);
        }
    };

    public WifiToggle(Context context) {
        this.context = context.getApplicationContext();
        // May be null. isWifiEnabled and setWifiEnabled check for that, and the other calls run
        // only after isWifiEnabled has returned true.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            if (listener != null) {
                listener.showSignalLevel((Integer) animation.getAnimatedValue());
            }
        });
    }

    /** Hears the system's Wi-Fi broadcasts while a screen shows the toggle. */
    public void register() {
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        EventBus.register(EVENT, this);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
        EventBus.unregister(this);
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Wi-Fi is on and joined to a network, so its signal level is known. */
    public boolean isStateKnown() {
        WifiInfo info = isWifiEnabled() ? wifiManager.getConnectionInfo() : null;
        // A network id of -1 means Wi-Fi is on but not joined to any network.
        return info != null && info.getNetworkId() != -1;
    }

    public int getSignalLevel() {
        // Four levels map the RSSI to 0..3, so the shown bars keep one range whether they come
        // from the animator or the real signal.
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4);
    }

    public void setWifiEnabled(boolean enabled) {
        // A false result means the system refused the switch. The listener then hears unavailable,
        // and no refresh follows.
        if (wifiManager == null || !wifiManager.setWifiEnabled(enabled)) {
            if (listener != null) {
                listener.showUnavailable();
            }
            return;
        }
        EventBus.register(EVENT, this);
        // The null event is enough, since onEvent ignores both of its arguments and only reads the
        // manager.
        onEvent(EVENT, null);
    }

    @Override
    public void onEvent(String eventName, Event event) {
        // Without a listener nothing changes, and the animator is not started either.
        if (listener == null) {
            return;
        }
        if (!isWifiEnabled()) {
            animator.cancel();
            listener.showDisabled();
        } else if (isStateKnown()) {
            animator.cancel();
            String ssid = wifiManager.getConnectionInfo().getSSID();
            // A hidden or unreadable SSID shows the real bar level instead of a name.
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                listener.showSignalLevel(getSignalLevel());
            } else {
                // The system returns a UTF-8 SSID wrapped in double quotes, so they are stripped
                // before showing.
                listener.showConnected(ssid.replace("\"", ""));
            }
        } else if (!animator.isRunning()) {
            animator.start();
        }
    }
}
