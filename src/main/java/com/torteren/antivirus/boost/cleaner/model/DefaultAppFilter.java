package com.torteren.antivirus.boost.cleaner.model;

import android.content.ComponentName;

/**
 * Decides which launcher activities the app list shows. The default shows all but this app's home
 * screen itself; the app's other entries (games, antivirus, settings) show like any app's.
 */
public class DefaultAppFilter {
    /**
     * Only this package's unnamed.Launcher entry is hidden. The same class name in another package
     * still shows.
     */
    public boolean shouldShowApp(ComponentName app, String ownPackage) {
        return !(app.getPackageName().equals(ownPackage) && app.getClassName().equals("unnamed.Launcher"));
    }
}
