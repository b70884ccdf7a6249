package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Starts activities without letting a missing or refused target crash the caller. A context that
 * is not an Activity starts the target in a new task.
 */
public final class ActivityNavigator {
    private static final String TAG = "ActivityNavigator";

    private ActivityNavigator() {
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // The platform wants NEW_TASK when the starting context has no task of its own, such
            // as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot start " + intent + ": " + e);
        }
    }

    public static void navigate(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        startActivity(activity, intent);
    }

    /** Starts the intent's action; newTask also starts it in a new task from an Activity. */
    public static void startAction(Context context, String action, boolean newTask) {
        Intent intent = new Intent(action);
        if (newTask) {
            // Non-Activity contexts get NEW_TASK in startActivity anyway; this flag matters only
            // when the context is an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(context, intent);
    }

    /** When the activity cannot be started, the message errorResId is shown. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode, int errorResId) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            // Here the failure is shown to the user as a short message instead of logged.
            Toast.makeText(activity, errorResId, Toast.LENGTH_SHORT).show();
        }
    }
}
