/*
 * Turns raw screen_on and screen_off bus events into delayed on/off callbacks. Screen-off
 * schedules two AlternatingTasks 300000 ms (five minutes) later on one Handler; when they fire
 * they pause, telling every ScreenStateListener the screen is off and disabling each listed
 * receiver component. Screen-on cancels pending runs and resumes any paused task at once, so
 * shorter screen-off periods are never reported. The monitor is a lazily created singleton, and
 * events arrive only after the first getInstance call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.os.Handler;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

import java.util.HashSet;
import java.util.Set;

public final class ScreenStateMonitor implements EventListener {
    private static ScreenStateMonitor instance;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that first calls
     * getInstance; all scheduling and cancelling goes through it, keeping the tasks in posting
     * order on that thread.
     */
    Handler handler = new Handler();
    /**
     * A HashSet, so adding the same listener twice keeps one entry and notification order is
     * unspecified.
     */
    public Set<ScreenStateListener> listeners = new HashSet<ScreenStateListener>();
    /**
     * Receiver classes whose manifest components are enabled on resume and disabled on pause.
     */
    Set<Class<BroadcastReceiver>> receivers = new HashSet<>();
    /**
     * Fans each transition out to every registered listener.
     */
    AlternatingTask listenerTask = new AlternatingTask((byte) 0) {
        @Override
        public final void onResume() {
            for (ScreenStateListener listener : ScreenStateMonitor.this.listeners) {
                listener.onScreenOn();
            }
        }

        @Override
        public final void onPause() {
            for (ScreenStateListener listener : ScreenStateMonitor.this.listeners) {
                listener.onScreenOff();
            }
        }
    };
    /**
     * Same timing as listenerTask, so receiver components follow the screen state; the package
     * manager work is posted to DelayedExecutor rather than run inline.
     */
    AlternatingTask receiverTask = new AlternatingTask((byte) 0) {
        @Override
        public final void onResume() {
            // An empty set skips posting entirely.
            if (!ScreenStateMonitor.this.receivers.isEmpty()) {
                DelayedExecutor.post(new Runnable() {
                    @Override
                    public final void run() {
                        for (Class<BroadcastReceiver> cls : ScreenStateMonitor.this.receivers) {
                            new StringBuilder("enable ").append("static receiver : ").append(cls.getName());
                            ComponentName componentName = new ComponentName(LauncherApplication.getInstance(), cls);
                            // The expression evaluates to state 1, the enabled state; flag 1 asks
                            // the package manager not to kill the app.
                            LauncherApplication.getInstance().getPackageManager().setComponentEnabledSetting(componentName, 1 != 0 ? 1 : 2, 1);
                        }
                    }
                });
            }
        }

        @Override
        public final void onPause() {
            if (!ScreenStateMonitor.this.receivers.isEmpty()) {
                DelayedExecutor.post(new Runnable() {
                    @Override
                    public final void run() {
                        for (Class<BroadcastReceiver> cls : ScreenStateMonitor.this.receivers) {
                            new StringBuilder("disable").append("static receiver : ").append(cls.getName());
                            ComponentName componentName = new ComponentName(LauncherApplication.getInstance(), cls);
                            // The expression evaluates to state 2, the disabled state, with the
                            // same flag as on resume.
                            LauncherApplication.getInstance().getPackageManager().setComponentEnabledSetting(componentName, 0 != 0 ? 1 : 2, 1);
                        }
                    }
                });
            }
        }
    };

    private ScreenStateMonitor() {
        // Subscribing here means no events reach the monitor until getInstance has run once.
        EventBus.subscribe("screen_on", this);
        EventBus.subscribe("screen_off", this);
    }

    public static ScreenStateMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenStateMonitor();
        }
        return instance;
    }

    /**
     * A new listener is told the screen is on immediately, whatever the current state, and only
     * then joins the set.
     */
    public final void addListener(ScreenStateListener listener) {
        listener.onScreenOn();
        this.listeners.add(listener);
    }

    @Override
    public final void onEvent(String eventName, Event event) {
        switch (eventName) {
            case "screen_on":
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Cancelling first means a screen-off lasting under five minutes never
                        // reaches listeners or receivers.
                        ScreenStateMonitor.this.handler.removeCallbacks(ScreenStateMonitor.this.listenerTask);
                        ScreenStateMonitor.this.handler.removeCallbacks(ScreenStateMonitor.this.receiverTask);
                        // Only a paused task is resumed; toggling afterwards keeps active true, so
                        // the next scheduled run pauses again.
                        if (!ScreenStateMonitor.this.listenerTask.active) {
                            ScreenStateMonitor.this.listenerTask.onResume();
                            ScreenStateMonitor.this.listenerTask.toggle();
                        }
                        if (!ScreenStateMonitor.this.receiverTask.active) {
                            ScreenStateMonitor.this.receiverTask.onResume();
                            ScreenStateMonitor.this.receiverTask.toggle();
                        }
                    }
                });
                break;
            case "screen_off":
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // When these fire, active is still true, so each run calls onPause and
                        // flips to paused.
                        ScreenStateMonitor.this.handler.postDelayed(ScreenStateMonitor.this.listenerTask, 300000);
                        ScreenStateMonitor.this.handler.postDelayed(ScreenStateMonitor.this.receiverTask, 300000);
                    }
                });
                break;
        }
    }

    // Each run switches between the paused and resumed state.
    abstract static class AlternatingTask implements Runnable {
        /**
         * True means resumed; both tasks start this way, so no onResume is called at creation.
         */
        boolean active = true;

        /**
         * The byte argument is ignored; it only delegates to the private no-arg constructor.
         */
        AlternatingTask(byte b) {
            this();
        }

        private AlternatingTask() {
        }

        public abstract void onResume();

        public abstract void onPause();

        /**
         * Flips the flag without calling either callback, so callers invoking onResume or onPause
         * directly must toggle afterwards to keep the flag in step.
         */
        public final void toggle() {
            this.active = !this.active;
        }

        @Override
        public final void run() {
            if (this.active) {
                onPause();
            } else {
                onResume();
            }
            toggle();
        }
    }
}
