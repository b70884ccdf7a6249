/*
 * Listens to every activity's lifecycle in the app. It keeps the created, started and resumed
 * activities and counts how many Launcher, WeatherActivity, SettingsFeatureActivity and
 * BoostActivity instances sit between start and stop. It also notes when a launcher last stopped.
 * Each start adds the activity's class to a started list and each stop removes it; after either
 * change, updateRegistrationState checks whether that class belongs to a Registration and calls
 * its Listener when the registration's active state flips. The tracker is reached through
 * getInstance, which reads it from the application object.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;
import com.torteren.antivirus.boost.cleaner.notification.SettingsFeatureActivity;
import com.torteren.antivirus.boost.cleaner.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ActivityTracker.class.getSimpleName();
    /**
     * Filled from outside this class and looked up by the class of the activity that just started
     * or stopped, so a Registration is found only through classes used as keys here.
     */
    public Map<Class, Registration> registrations = new HashMap();
    public Launcher createdLauncher;
    public Launcher currentLauncher;
    public Activity resumedActivity;
    public int boostActivityCount;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis at the latest launcher stop; it stays
     * 0 until a launcher has stopped once.
     */
    public long lastLauncherStopTime;
    private int launcherStartCount;
    private int weatherActivityCount;
    private int settingsFeatureActivityCount;
    /**
     * Last state reported per registration name. A missing entry counts as inactive, so the first
     * start of a matching class fires onActive.
     */
    private Map<String, Boolean> registrationStates = new HashMap();
    /**
     * Holds one entry per started activity, repeats included. Two started instances of one class
     * add it twice, and each stop removes one copy, so the class counts as started until both have
     * stopped.
     */
    private List<Class> startedActivityClasses = new ArrayList(2);

    public static final class Registration {
        String name;
        Listener listener;
        Class[] activityClasses;

        /**
         * The byte flag is ignored; this constructor only forwards to the private one.
         */
        public Registration(String name, Listener callback, Class[] classes, byte flag) {
            this(name, callback, classes);
        }

        private Registration(String name, Listener callback, Class... classes) {
            this.name = name;
            this.listener = callback;
            this.activityClasses = classes;
        }
    }

    public interface Listener {
        void onActive(String str);

        void onInactive(String str);
    }

    /**
     * Requires the application context to be a LauncherApplication; otherwise the cast throws
     * ClassCastException.
     */
    public static ActivityTracker getInstance() {
        return ((LauncherApplication) AppContextProvider.get().getApplicationContext()).activityCallbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        new StringBuilder("Activity create: ").append(activity);
        if (activity instanceof Launcher) {
            this.createdLauncher = (Launcher) activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        new StringBuilder("Activity start: ").append(activity);
        Class cls = activity.getClass();
        this.startedActivityClasses.add(cls);
        // Runs after the add, so a registration covering this class already sees it as started and
        // can fire onActive.
        updateRegistrationState(cls);
        if (activity instanceof Launcher) {
            this.launcherStartCount++;
            // Overwritten by each started launcher and cleared on any launcher stop. With two
            // launchers started and one stopped, it is null while launcherStartCount is still 1.
            this.currentLauncher = (Launcher) activity;
            new StringBuilder("Launcher started: ").append(this.launcherStartCount);
        }
        if (activity instanceof WeatherActivity) {
            this.weatherActivityCount++;
            new StringBuilder("WeatherActivity started: ").append(this.launcherStartCount);
        }
        if (activity instanceof SettingsFeatureActivity) {
            this.settingsFeatureActivityCount++;
            new StringBuilder("SettingsFeatureActivity started: ").append(this.settingsFeatureActivityCount);
        }
        if (activity instanceof BoostActivity) {
            this.boostActivityCount++;
            new StringBuilder("BoostActivity started: ").append(this.boostActivityCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        new StringBuilder("Activity resume: ").append(activity);
        this.resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        new StringBuilder("Activity pause: ").append(activity);
        // Cleared on any pause, so it is null between one activity pausing and the next one
        // resuming.
        this.resumedActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        new StringBuilder("Activity stopped: ").append(activity);
        Class cls = activity.getClass();
        this.startedActivityClasses.remove(cls);
        // Runs after the removal, so the check sees the list without this activity and can fire
        // onInactive.
        updateRegistrationState(cls);
        if (activity instanceof Launcher) {
            this.lastLauncherStopTime = System.currentTimeMillis();
            this.launcherStartCount--;
            this.currentLauncher = null;
            new StringBuilder("Launcher stopped: ").append(this.launcherStartCount);
        }
        if (activity instanceof WeatherActivity) {
            this.weatherActivityCount--;
            new StringBuilder("WeatherActivity stopped: ").append(this.weatherActivityCount);
        }
        if (activity instanceof SettingsFeatureActivity) {
            this.settingsFeatureActivityCount--;
            new StringBuilder("SettingsFeatureActivity stopped: ").append(this.settingsFeatureActivityCount);
        }
        if (activity instanceof BoostActivity) {
            this.boostActivityCount--;
            new StringBuilder("BoostActivity stopped: ").append(this.boostActivityCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        new StringBuilder("Activity save instance state: ").append(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        new StringBuilder("Activity destroy: ").append(activity);
        if (activity instanceof Launcher) {
            // createdLauncher is set only when a Launcher is created and cleared only here, after
            // StatisticsReporter has been told.
            StatisticsReporter.onLauncherDestroyed();
            this.createdLauncher = null;
        }
    }

    // Notifies a registration's listener when any of its activity classes becomes started or none remains started.
    private void updateRegistrationState(Class cls) {
        Registration registration = this.registrations.get(cls);
        if (registration != null) {
            Boolean bool = this.registrationStates.get(registration.name);
            // A name never seen before reads as inactive.
            boolean active = bool == null ? false : bool.booleanValue();
            List list = this.startedActivityClasses;
            Class[] clsArr = registration.activityClasses;
            int length = clsArr.length;
            int i = 0;
            boolean anyStarted = false;
            // Linear scan of the registration's classes that stops at the first one still in the
            // started list.
            while (i < length) {
                if (list.contains(clsArr[i])) {
                    anyStarted = true;
                    break;
                }
                i++;
            }
            // Fires only on a change. With classes {A, B}: starting A fires onActive; starting B
            // finds active and anyStarted both true, so nothing fires; stopping A does nothing;
            // stopping B then fires onInactive.
            if (!active && anyStarted) {
                this.registrationStates.put(registration.name, Boolean.valueOf(true));
                registration.listener.onActive(registration.name);
            }
            if (active && !anyStarted) {
                this.registrationStates.put(registration.name, Boolean.valueOf(false));
                registration.listener.onInactive(registration.name);
            }
        }
    }
}
