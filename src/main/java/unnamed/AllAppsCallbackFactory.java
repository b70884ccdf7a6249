package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * What runs once an emoji change is applied: opens this launcher's home screen when asked.
 */
public final class AllAppsCallbackFactory {
    private AllAppsCallbackFactory() {
    }

    public static Runnable create(boolean startLauncher, Context context) {
        return () -> {
            if (startLauncher) {
                // NEW_TASK lets a non-activity context start it. setPackage keeps the home intent
                // on this launcher rather than showing a chooser.
                context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }
}
