package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;

/**
 * Another name for PreferenceStore, with the read/write spelling and the observer and delete
 * helpers its callers use. getInstance() is the same default file as PreferenceStore.getDefault().
 */
public final class AppPrefs extends PreferenceStore {
    private AppPrefs(Context context, String fileName) {
        super(context, fileName);
    }

    /**
     * Each call builds a new wrapper over the default file; nothing is cached here.
     */
    public static AppPrefs getInstance() {
        return new AppPrefs(null, AppHolder.DEFAULT);
    }

    public static AppPrefs get() {
        return getInstance();
    }

    public static AppPrefs getDefault() {
        return getInstance();
    }

    public static AppPrefs getInstance(Context context, String fileName) {
        return new AppPrefs(context, fileName);
    }

    public static AppPrefs get(Context context, String fileName) {
        return getInstance(context, fileName);
    }

    public int read(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public boolean read(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public String read(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void write(String key, int value) {
        putInt(key, value);
    }

    public void write(String key, boolean value) {
        putBoolean(key, value);
    }

    public void write(String key, String value) {
        putString(key, value);
    }

    /** Empties the file in every process; the main process also deletes it. */
    public static void deletePreferences(Context context, String fileName) {
        getInstance(context, fileName).edit().clear().commit();
        // deleteSharedPreferences exists only from API 24; below that, or outside the hosting
        // process, the file stays but is empty.
        if (PreferenceProvider.hosted && Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences(fileName);
        }
    }

    /** Tells the observer whenever one of these keys of the default file changes, in any process. */
    public static void registerObserver(ContentObserver observer, String... keys) {
        // Always the default file; keys of other files cannot be watched through this method.
        Context context = AppContextProvider.getContext();
        for (String key : keys) {
            // One registration per key, all with the same observer. false: only that exact key's
            // URI notifies, not URIs below it.
            context.getContentResolver().registerContentObserver(
                    PreferenceProvider.keyUri(context, AppHolder.DEFAULT, key), false, observer);
        }
    }

    /**
     * Removes the observer from every key it was registered for, in one call.
     */
    public static void unregisterObserver(ContentObserver observer) {
        AppContextProvider.getContext().getContentResolver().unregisterContentObserver(observer);
    }
}
