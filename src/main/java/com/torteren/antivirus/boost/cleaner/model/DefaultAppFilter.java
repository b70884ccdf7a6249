package com.torteren.antivirus.boost.cleaner.model;

import android.content.ComponentName;

/**
 * Decides which launcher activities the app list shows. The default shows all but this app's own.
 */
public class DefaultAppFilter {
    public boolean shouldShowApp(ComponentName app, String ownPackage) {
        return !app.getPackageName().equals(ownPackage);
    }
}
