package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Installs the secondary dex files before anything else of the app is loaded.
 */
public final class MultiDexInstaller {
    private MultiDexInstaller() {
    }

    /**
     * Must run before any class outside the main dex is loaded.
     */
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
