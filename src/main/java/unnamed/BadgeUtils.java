package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The component an unread-count broadcast names: package and class, a flattened
 * "package/class" string, or a package alone (its launch activity).
 */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    public static ComponentName createComponent(String packageName, String className) {
        // With no class name, the package's launch activity is used. A package without one throws
        // instead of returning null.
        if (TextUtils.isEmpty(className)) {
            Intent launch = AppModel.lookupPackage(packageName);
            if (launch == null || launch.getComponent() == null) {
                throw new IllegalArgumentException("no launch activity: " + packageName);
            }
            return launch.getComponent();
        }
        return new ComponentName(packageName, className);
    }

    public static ComponentName createComponent(String componentString) {
        // A string with no '/' does not unflatten, so it is read as a bare package name.
        ComponentName component = ComponentName.unflattenFromString(componentString);
        return component != null ? component : createComponent(componentString, null);
    }
}
