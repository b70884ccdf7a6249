package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's in-process event bus. Events are posted by name, with an optional Event holding
 * data. Listeners are called on the main thread: at once when posted there, otherwise through
 * the main looper. A listener registered twice for one name is called once.
 */
public final class EventBus {
    /**
     * Guarded by its own lock. Lists stay in the map once made, even when unregister empties them.
     */
    private static final Map<String, List<EventListener>> listeners = new HashMap<>();
    private static Handler mainHandler;

    private EventBus() {
    }

    public static void register(String eventName, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventName, list);
            }
            // contains compares with equals, so a listener registered twice is still called once
            // per post.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void subscribe(String eventName, EventListener listener) {
        register(eventName, listener);
    }

    /**
     * Removes the listener from every event name.
     */
    public static void unregister(EventListener listener) {
        synchronized (listeners) {
            for (List<EventListener> list : listeners.values()) {
                list.remove(listener);
            }
        }
    }

    public static void post(String eventName) {
        post(eventName, null);
    }

    public static void publish(String eventName) {
        post(eventName, null);
    }

    public static void post(final String eventName, final Event event) {
        // On the main thread, listeners run before post returns; elsewhere they run later, when
        // the main looper reaches the message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(eventName, event);
            return;
        }
        synchronized (EventBus.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The event is passed on as is, so changes made to it after posting are seen by listeners.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(eventName, event);
            }
        });
    }

    /**
     * Calls a snapshot of the listeners, so a listener may unregister itself while called.
     */
    private static void deliver(String eventName, Event event) {
        List<EventListener> snapshot;
        synchronized (listeners) {
            List<EventListener> list = listeners.get(eventName);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A listener registered during delivery is not called for this event.
            snapshot = new ArrayList<>(list);
        }
        for (EventListener listener : snapshot) {
            listener.onEvent(eventName, event);
        }
    }
}
