/*
 * Keeps values in one Bundle by key; put and putExtra store strings the same way, and a repeated
 * key replaces the earlier value.
 */
package unnamed;

import android.os.Bundle;

/**
 * The optional data an EventBus event carries.
 */
public class Event {
    private final Bundle bundle = new Bundle();

    public void put(String key, String value) {
        bundle.putString(key, value);
    }

    public void putExtra(String key, String value) {
        put(key, value);
    }

    public String getExtra(String key) {
        return bundle.getString(key);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return bundle.getInt(key);
    }
}
