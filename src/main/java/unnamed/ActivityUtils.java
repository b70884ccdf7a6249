package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Activity helpers: the set of screens that register themselves, whether an activity can still
 * be used, the activity behind a context, and the status bar of a screen.
 */
public final class ActivityUtils {
    /** Held weakly, so a tracked activity is dropped once it is gone. */
    private static final Set<Activity> trackedActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private ActivityUtils() {
    }

    public static void track(Activity activity) {
        // A WeakHashMap is not thread-safe, so every access locks the set.
        synchronized (trackedActivities) {
            trackedActivities.add(activity);
        }
    }

    public static void trackActivity(Activity activity) {
        track(activity);
    }

    /** True for null and for a destroyed activity (below API 17: a finishing one). */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        // Activity.isDestroyed exists from API 17 on; before that isFinishing is the nearest test
        // and turns true earlier, at finish().
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        }
        return activity.isFinishing();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityUnusable(Activity activity) {
        return isActivityDestroyed(activity);
    }

    /** True once the activity is finishing or destroyed. */
    public static boolean isFinished(Activity activity) {
        // Activity must be non-null: isFinishing is called before the null check in
        // isActivityDestroyed.
        return activity.isFinishing() || isActivityDestroyed(activity);
    }

    /** The activity the context is or wraps; null when there is none. */
    public static Activity findActivity(Context context) {
        // Walks the wrapper chain inwards; a chain that reaches a context that is no wrapper,
        // without an Activity, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    /** Colours the status bar, from API 21 on. */
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 this does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            // The status bar takes the colour only when the window is not translucent and draws
            // the system bar backgrounds.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Sets the system UI visibility flags of the page; 0 is the plain state. */
    public static void setPageState(Activity activity, int flags) {
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** The overview (screen manager) shows full screen, without the status bar. */
    public static void onOverviewShown(Activity activity) {
        // onOverviewHidden must clear this flag again, or the status bar stays hidden.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void onOverviewHidden(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
