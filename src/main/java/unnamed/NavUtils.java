package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * Helper class for implementing up navigation to the parent activity.
 *
 * <p>The parent is read from the manifest attribute {@code android:parentActivityName}
 * or from the {@code android.support.PARENT_ACTIVITY} meta-data.
 */
public final class NavUtils {

    /**
     * Return an Intent that will launch the logical parent of the given Activity.
     *
     * @param sourceActivity Activity from which to create parent navigation intent
     * @return a new Intent targeting the defined parent activity of sourceActivity, or null
     */
    public static Intent getParentActivityIntent(Activity sourceActivity) {
        // If Jelly Bean or newer, let the OS try first.
        if (Build.VERSION.SDK_INT >= 16) {
            // On API 16 and above the platform resolves the parent first. Manifest meta-data is
            // used only when it returns null.
            Intent result = sourceActivity.getParentActivityIntent();
            if (result != null) {
                return result;
            }
        }

        // Try to find a parent activity name in metadata
        String parentActivity = getParentActivityName(sourceActivity);
        if (parentActivity != null) {
            // The parent class name is resolved inside the source activity's package.
            ComponentName target = new ComponentName(sourceActivity, parentActivity);
            try {
                // A parent that declares no parent of its own gets a main-activity intent.
                // Otherwise a plain component intent is returned.
                if (getParentActivityName(sourceActivity,
                        target)
                        == null) {
                    // The parent has no parent declared itself, so start it as a main activity.
                    return Intent.makeMainActivity(target);
                } else {
                    return new Intent().setComponent(target);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A parent name that cannot be found is logged, and the method falls through to
                // return null instead of throwing.
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
            }
        }

        return null;
    }

    /**
     * Obtain an Intent that will launch the parent of the given Activity component.
     *
     * @param sourceActivityName The component name of the source Activity
     * @return the Intent pointing at the child Activity's parent, or null
     */
    public static Intent getParentActivityIntent(Context context,
                                                 ComponentName sourceActivityName) throws PackageManager.NameNotFoundException {
        // Returns null when no parent is declared. Throws NameNotFoundException if either the
        // source or the parent component is not found.
        String parentActivity = getParentActivityName(context, sourceActivityName);
        if (parentActivity == null) {
            return null;
        }
        // The package comes from the source component name, not from context.
        final ComponentName target = new ComponentName(sourceActivityName.getPackageName(), parentActivity);

        if (getParentActivityName(context, target) == null) {
            // The parent has no parent declared itself, so start it as a main activity.
            return Intent.makeMainActivity(target);
        }

        return new Intent().setComponent(target);
    }

    /**
     * Return the name of this Activity's logical parent.
     *
     * @param sourceActivity Activity to query for its parent name
     * @return The class name of the logical parent activity if declared, null otherwise
     */
    public static String getParentActivityName(Activity sourceActivity) {
        // A missing component for the activity itself is rethrown unchecked, as
        // IllegalArgumentException.
        try {
            return getParentActivityName(sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String getParentActivityName(Context context,
                                                ComponentName sourceActivityName) throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        final ActivityInfo info = pm.getActivityInfo(sourceActivityName, PackageManager.GET_META_DATA);

        // First try the specific parent activity declaration if provided, then fall back
        // to the optional meta-data declaration.
        if (Build.VERSION.SDK_INT >= 16) {
            // On API 16 and above, parentActivityName takes precedence over meta-data. Below API
            // 16, only meta-data is read.
            String result = info.parentActivityName;
            if (result != null) {
                return result;
            }
        }

        if (info.metaData == null) {
            return null;
        }

        String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // A leading dot means a name relative to the context's package. With package
        // "com.example", ".Home" becomes "com.example.Home".
        if (parentActivity.charAt(0) == '.') {
            parentActivity = context.getPackageName() + parentActivity;
        }

        return parentActivity;
    }

}
