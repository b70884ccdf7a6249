/*
 * Returns the package names of the enabled notification listeners, parsed from the secure setting
 * and cached until the setting text changes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public final class NotificationListenerPackages {

    private static final Object listenerLock = new Object();

    private static String lastEnabledSetting;

    private static Set<String> enabledPackages = new HashSet<>();

    public static Set<String> getEnabledPackages(Context context) {
        final String enabledSetting = Settings.Secure
                .getString(context.getContentResolver(), "enabled_notification_listeners");
        synchronized (listenerLock) {
            // A null setting or unchanged text returns the cached set. Before any parse, that is
            // the initial empty set.
            if (enabledSetting != null && !enabledSetting.equals(lastEnabledSetting)) {
                // Entries are colon-separated flattened component names. Entries that fail to
                // parse are skipped and repeated packages collapse, so "pkg.one/.A:pkg.one/.B"
                // gives one package.
                final String[] names = enabledSetting.split(":");
                Set<String> packages = new HashSet<>(names.length);
                for (String name : names) {
                    final ComponentName cn = ComponentName.unflattenFromString(name);
                    if (cn != null) {
                        packages.add(cn.getPackageName());
                    }
                }
                // The cached set is replaced rather than modified, so a set returned earlier keeps
                // its old contents.
                enabledPackages = packages;
                lastEnabledSetting = enabledSetting;
            }
            return enabledPackages;
        }
    }

    private static final Object packageLock = new Object();
}
