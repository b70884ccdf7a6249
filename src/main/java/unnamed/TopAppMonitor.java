package unnamed;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Polls which app is in front and tells its listeners when it changes. Each caller starts and
 * stops it under its own tag; polling runs while any tag is active, on the main thread.
 */
public final class TopAppMonitor {
    public interface Listener {
        void onTopAppChanged(String packageName);
    }

    private static final TopAppMonitor INSTANCE = new TopAppMonitor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> tags = new HashSet<>();
    /**
     * The polling period in milliseconds. The last start call sets it for every tag.
     */
    private long interval = 300;
    private String topPackage;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            String current = queryTopPackage(AppContextProvider.getContext());
            // An empty result, such as no usage access or no recent foreground event, keeps the
            // last package and notifies no one.
            if (!TextUtils.isEmpty(current) && !TextUtils.equals(current, topPackage)) {
                topPackage = current;
                for (Listener listener : listeners) {
                    listener.onTopAppChanged(current);
                }
            }
            // The poll reschedules itself every time. Only stop removes it, and the interval is
            // read anew on each round.
            handler.postDelayed(this, interval);
        }
    };

    private TopAppMonitor() {
    }

    public static TopAppMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // A listener added twice is kept once. The copy-on-write list lets a listener remove
        // itself during dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Starts (or keeps) polling every intervalMillis for the given tag. */
    public synchronized void start(int intervalMillis, String tag) {
        // Floored at 100 ms. For example, start(50, tag) polls every 100 ms.
        interval = Math.max(100, intervalMillis);
        boolean wasRunning = !tags.isEmpty();
        tags.add(tag);
        // Only the first tag posts the poll, so a second start does not run two loops.
        if (!wasRunning) {
            handler.post(poll);
        }
    }

    /** Drops the tag; polling ends when no tag is left. */
    public synchronized void stop(String tag) {
        tags.remove(tag);
        if (tags.isEmpty()) {
            handler.removeCallbacks(poll);
            // Cleared so that after the next start the app in front is reported again, even if it
            // has not changed.
            topPackage = null;
        }
    }

    /** The package last moved to the foreground: from usage events (needs usage access) on 21+, else the top task. */
    static String queryTopPackage(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            // Only the last 60 seconds of events are read. An app that has been in front longer,
            // with no new event, gives null.
            UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
            if (events == null) {
                return null;
            }
            String top = null;
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    // The last foreground event in the list wins.
                    top = event.getPackageName();
                }
            }
            return top;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // No running task gives null.
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
    }
}
