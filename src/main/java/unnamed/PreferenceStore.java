/*
 * Reads and writes one named SharedPreferences file so that every process of the app sees the same
 * values. Each read first asks local(): in the process that hosts PreferenceProvider it goes
 * straight to the file, elsewhere it packs the file name, key and default into a Bundle and calls
 * the provider through the ContentResolver. Every write goes through a Batch editor, which gathers
 * puts, removals and a clear flag and hands them over in one step on apply or commit. increment
 * and runWithLimit build counted, cross-process once-only tasks on top of these.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * One preference file of the app, by name (AppHolder lists the names). It works across the app's
 * processes: the main process, which hosts PreferenceProvider, uses the SharedPreferences file
 * directly, and every other process reads and writes through that provider.
 */
public class PreferenceStore {
    /**
     * Null for stores made by the static factories; appContext then falls back to the application
     * context on every use.
     */
    final Context context;
    /**
     * Name of the SharedPreferences file, also sent to the provider with every call so it opens
     * the same file.
     */
    final String fileName;

    /** The default file of the app. */
    public PreferenceStore(Context context) {
        this(context, AppHolder.DEFAULT);
    }

    PreferenceStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Builds a new store on each call, with no context; every factory below except
     * getInstance(Context) ends here.
     */
    public static PreferenceStore get(String fileName) {
        return new PreferenceStore(null, fileName);
    }

    public static PreferenceStore getInstance(String fileName) {
        return get(fileName);
    }

    public static PreferenceStore of(String fileName) {
        return get(fileName);
    }

    public static PreferenceStore forContext(String fileName) {
        return get(fileName);
    }

    public static PreferenceStore getStore(String fileName) {
        return get(fileName);
    }

    public static PreferenceStore getDefault() {
        return get(AppHolder.DEFAULT);
    }

    public static PreferenceStore get() {
        return getDefault();
    }

    public static PreferenceStore getInstance() {
        return getDefault();
    }

    /** The default file, reached through the given context. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * Resolved on every call, so a store made without a context never holds one itself.
     */
    private Context appContext() {
        return context != null ? context : AppContextProvider.getContext();
    }

    /**
     * Looked up on each access, in private mode, rather than cached in the store.
     */
    private SharedPreferences prefs() {
        return appContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Reads locally in the provider's own process; elsewhere asks the provider. */
    private static boolean local() {
        return PreferenceProvider.hosted;
    }

    /**
     * Adds the file name and key to the caller's extras, changing that Bundle, and invokes the
     * provider method by name; key is null for edits, whose entries travel in the extras instead.
     */
    private Bundle call(String method, String key, Bundle extras) {
        Context c = appContext();
        extras.putString(PreferenceProvider.EXTRA_FILE_NAME, fileName);
        extras.putString(PreferenceProvider.EXTRA_KEY, key);
        return c.getContentResolver().call(PreferenceProvider.authorityUri(c), method, null, extras);
    }

    public boolean contains(String key) {
        if (local()) {
            return prefs().contains(key);
        }
        Bundle result = call("METHOD_CONTAINS", key, new Bundle());
        return result != null && result.getBoolean(key);
    }

    public int getInt(String key, int defaultValue) {
        if (local()) {
            return prefs().getInt(key, defaultValue);
        }
        // The default travels with the request so the provider can return it for an absent key; a
        // null result from the call also yields the default.
        Bundle extras = new Bundle();
        extras.putInt(PreferenceProvider.EXTRA_DEFAULT_VALUE, defaultValue);
        Bundle result = call("METHOD_GET_INT", key, extras);
        return result != null ? result.getInt(PreferenceProvider.EXTRA_VALUE, defaultValue) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (local()) {
            return prefs().getLong(key, defaultValue);
        }
        Bundle extras = new Bundle();
        extras.putLong(PreferenceProvider.EXTRA_DEFAULT_VALUE, defaultValue);
        Bundle result = call("METHOD_GET_LONG", key, extras);
        return result != null ? result.getLong(PreferenceProvider.EXTRA_VALUE, defaultValue) : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        if (local()) {
            return prefs().getFloat(key, defaultValue);
        }
        Bundle extras = new Bundle();
        extras.putFloat(PreferenceProvider.EXTRA_DEFAULT_VALUE, defaultValue);
        Bundle result = call("METHOD_GET_FLOAT", key, extras);
        return result != null ? result.getFloat(PreferenceProvider.EXTRA_VALUE, defaultValue) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (local()) {
            return prefs().getBoolean(key, defaultValue);
        }
        Bundle extras = new Bundle();
        extras.putBoolean(PreferenceProvider.EXTRA_DEFAULT_VALUE, defaultValue);
        Bundle result = call("METHOD_GET_BOOLEAN", key, extras);
        return result != null ? result.getBoolean(PreferenceProvider.EXTRA_VALUE, defaultValue) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (local()) {
            return prefs().getString(key, defaultValue);
        }
        Bundle extras = new Bundle();
        extras.putString(PreferenceProvider.EXTRA_DEFAULT_VALUE, defaultValue);
        Bundle result = call("METHOD_GET_STRING", key, extras);
        return result != null ? result.getString(PreferenceProvider.EXTRA_VALUE, defaultValue) : defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * Each single put opens its own Batch and applies it at once, so several puts made this way
     * become several separate provider calls in other processes; edit() groups them into one.
     */
    public void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        edit().remove(key).apply();
    }

    /** Adds one to the int under key (absent counts as 0), in one step for all processes. */
    public int increment(String key) {
        if (local()) {
            // In the hosting process PreferenceProvider does the increment directly, without going
            // through the ContentResolver.
            return PreferenceProvider.increment(appContext(), fileName, key);
        }
        Bundle result = call("METHOD_INCREMENT", key, new Bundle());
        // A null result yields 0, which runWithLimit treats as within any limit of 0 or more.
        return result != null ? result.getInt(PreferenceProvider.EXTRA_VALUE) : 0;
    }

    /** Runs the task the first time this key is met, never again. */
    public void runOnce(Runnable task, String key) {
        runWithLimit(task, key, 1);
    }

    /** Runs the task while the count kept under key is below limit, counting each run. */
    public void runWithLimit(Runnable task, String key, int limit) {
        // The read skips the write once the limit is reached; the count returned by increment
        // decides when processes race. With limit 1, the first call reads 0, increment gives 1,
        // and since 1 <= 1 the task runs; later calls read 1 and stop. If two processes both read
        // 0, their increments give 1 and 2, so only the first runs.
        if (getInt(key, 0) < limit && increment(key) <= limit) {
            task.run();
        }
    }

    /** An editor whose changes reach this file in every process on apply or commit. */
    public SharedPreferences.Editor edit() {
        // A fresh Batch per call; editors share no pending changes, and one never applied or
        // committed changes nothing.
        return new Batch();
    }

    /**
     * Collects changes in memory: values holds the puts, removed the keys to delete, and clear
     * whether the file is to be emptied.
     */
    private final class Batch implements SharedPreferences.Editor {
        private final Bundle values = new Bundle();
        private final ArrayList<String> removed = new ArrayList<>();
        private boolean clear;

        /**
         * A put cancels an earlier remove of the same key in this batch, so remove followed by put
         * keeps the new value.
         */
        private SharedPreferences.Editor set(String key) {
            removed.remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            values.putString(key, value);
            return set(key);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> value) {
            // The set is copied into a HashSet, which is Serializable, so the Bundle can carry it
            // and later changes to the caller's set don't reach the batch.
            values.putSerializable(key, value == null ? null : new HashSet<>(value));
            return set(key);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            values.putInt(key, value);
            return set(key);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            values.putLong(key, value);
            return set(key);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            values.putFloat(key, value);
            return set(key);
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            values.putBoolean(key, value);
            return set(key);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            // A remove drops any pending put for the key and queues its deletion; removing the
            // same key twice lists it twice.
            values.remove(key);
            removed.add(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            return write(true);
        }

        @Override
        public void apply() {
            write(false);
        }

        /**
         * Locally the commit flag goes to PreferenceProvider.write; in other processes one
         * METHOD_EDIT call carries values, removals and clear, and the result counts as success
         * when the provider returned a Bundle.
         */
        private boolean write(boolean commit) {
            if (local()) {
                return PreferenceProvider.write(appContext(), fileName, values, removed, clear, commit);
            }
            Bundle extras = new Bundle();
            extras.putBundle(PreferenceProvider.EXTRA_VALUES, values);
            extras.putStringArrayList(PreferenceProvider.EXTRA_REMOVED, removed);
            extras.putBoolean(PreferenceProvider.EXTRA_CLEAR, clear);
            return call("METHOD_EDIT", null, extras) != null;
        }
    }
}
