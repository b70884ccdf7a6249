/*
 * Starts BoostActivity with the caller's origin code stored under EXTRA_FROM.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;

/** Starts the boost screen, telling it where the user came from. */
public final class ResultPageTracker {
    public static final String EXTRA_FROM = "EXTRA_FROM";

    private ResultPageTracker() {
    }

    public static void launch(Context context, int from) {
        Intent intent = new Intent(context, BoostActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
