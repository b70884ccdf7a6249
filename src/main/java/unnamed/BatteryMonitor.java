package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds feature events noted while they could not be sent (no producer in the tree yet) and
 * sends them on flush.
 */
public final class BatteryMonitor {
    private static final BatteryMonitor INSTANCE = new BatteryMonitor();

    private final List<String> pending = new ArrayList<>();

    private BatteryMonitor() {
    }

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    public void flush() {
        List<String> events;
        // Copy and clear under the lock, then send outside it, so tracking never holds the lock;
        // events added meanwhile wait for the next flush.
        synchronized (this) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (String event : events) {
            Analytics.track(event);
        }
    }
}
