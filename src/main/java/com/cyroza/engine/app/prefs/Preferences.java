/*
 * Thin wrapper over one private SharedPreferences file. Reads fall back to the given default or to
 * zero. Every write uses apply, so it returns before the file is written.
 */
package com.cyroza.engine.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The engine's own shared preferences file "avl_prefs".
 */
public final class Preferences {

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("avl_prefs", Context.MODE_PRIVATE);
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read in this process right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /** 0 when unset. */
    public final int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /** 0 when unset. */
    public final long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * Writes Integer, Long, Boolean and String values; other values are stored as their text.
     */
    public final void putAll(Map<String, Object> values) {
        // One editor for the whole map, so all entries are stored together by the single apply at
        // the end.
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else {
                // Any other type is kept as its text, e.g. a Float 1.5f becomes the string "1.5";
                // a null value goes to putString as null, which removes the key.
                editor.putString(e.getKey(), v == null ? null : String.valueOf(v));
            }
        }
        editor.apply();
    }
}
