/*
 * Decides whether to show the set-as-home guide: only when ActivityTracker holds no current
 * launcher and the last launcher stop was within one second of now. It then hands
 * SetAsHomeQuitTask to runWithLimit under key set_as_default_boll_guide with limit 3.
 */
package unnamed;

import android.content.Context;

final class SetDefaultGuideTask implements Runnable {
    private final Context context;

    private SetDefaultGuideTask(Context context) {
        this.context = context;
    }

    public static Runnable create(Context context) {
        return new SetDefaultGuideTask(context);
    }

    @Override
    public final void run() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        boolean isNull = tracker.currentLauncher == null;
        if (isNull) {
            ActivityTracker tracker2 = ActivityTracker.getInstance();
            // Math.abs accepts a stop time on either side of now, e.g. 400 ms before or after both
            // pass.
            if (Math.abs(System.currentTimeMillis() - tracker2.lastLauncherStopTime) <= 1000) {
                PreferenceStore store = PreferenceStore.get(AppHolder.setDefaultPrefs);
                store.runWithLimit(SetAsHomeQuitTask.create(context), "set_as_default_boll_guide", 3);
            }
        }
    }
}
