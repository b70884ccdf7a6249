package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Migrates stored data when the app's version changes. load() compares the version this
 * migration last ran for with the installed one and calls onUpgrade(old, new) once per change.
 * A first install has nothing to migrate: it only records the version.
 */
public abstract class VersionUpgrade {
    private static final String PREFS = "version_upgrade";

    protected final Context context;

    public VersionUpgrade(Context context) {
        this.context = context;
    }

    /**
     * Receives the stored version code and the installed one. The first is always lower.
     */
    protected abstract void onUpgrade(int i, int i2);

    public final void load() {
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, nothing is compared or stored.
            return;
        }
        PreferenceStore prefs = PreferenceStore.get(PREFS);
        // The key is the subclass's class name, so each subclass keeps its own record in the
        // shared store.
        String key = getClass().getName();
        int stored = prefs.getInt(key, -1);
        // -1 means this migration never ran, which is the first-install case. A downgrade skips
        // onUpgrade but still stores the new code.
        if (stored >= 0 && stored < current) {
            onUpgrade(stored, current);
        }
        // Written after onUpgrade, so an exception there leaves the old code stored and the
        // migration runs again on the next load.
        if (stored != current) {
            prefs.putInt(key, current);
        }
    }
}
