/*
 * Wraps one Preferences instance so that long values can be read and written by key.
 */
package com.cyroza.engine.util;

import android.content.Context;

import com.cyroza.engine.app.prefs.Preferences;

/** The engine preferences (app.prefs.Preferences) with the number setters the cloud scan uses. */
public final class PreferenceStore {

    private final Preferences prefs;

    public PreferenceStore(Context context) {
        prefs = new Preferences(context);
    }

    public final long getLong(String key) {
        return prefs.getLong(key);
    }

    public final void putLong(String key, long value) {
        // Preferences is written through putAll, so a single value goes in as a one-entry map,
        // with the long boxed to a Long.
        java.util.HashMap<String, Object> map = new java.util.HashMap<String, Object>();
        map.put(key, value);
        prefs.putAll(map);
    }
}
