package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * Resources of a theme package; this app's own for its own package, null when not installed.
 */
public final class ThemeResourceLoader {
    private ThemeResourceLoader() {
    }

    public static Resources load(Context context, String packageName) {
        // Null or own package returns this app's resources without asking the package manager.
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return context.getResources();
        }
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed gives null; callers must check.
            return null;
        }
    }
}
