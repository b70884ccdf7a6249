/*
 * Static forwards to AppContextProvider. getContext() is null until the application is attached,
 * and getVersionInfo() records the installed version on first use.
 */
package unnamed;

import android.content.Context;

/**
 * Another name for AppContextProvider's app context and version.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    public static AppContextProvider get() {
        return AppContextProvider.get();
    }

    public static AppContextProvider.AppVersionInfo getVersionInfo() {
        return AppContextProvider.getCurrentVersionInfo();
    }
}
