package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system settings pages where the user grants the app's special accesses. */
public final class PermissionPages {
    private PermissionPages() {
    }

    /** The usage access list (Android 5+); false when the device has no such page. */
    public static boolean openUsageAccessSettings(Activity activity) {
        try {
            // A device without this screen throws; that is the only sign, so it becomes false.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
