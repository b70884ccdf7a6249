/*
 * call() turns a method name, plus extras naming a file and key, into one SharedPreferences
 * operation in the hosting process. Reads answer in EXTRA_VALUE, increment answers with the new
 * int, and an edit returns an empty bundle. write() serves both call() and increment(): it holds
 * LOCK while editing, then sends change notices after releasing it. The ContentProvider CRUD
 * methods carry no data.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Owns the app's preference files for all of its processes. It runs in the main process, which
 * reads and writes the files directly; the other processes go through call(), so every process
 * sees the one in-memory copy of each file. Each write notifies content://AUTHORITY/FILE/KEY.
 */
public final class PreferenceProvider extends ContentProvider {
    /**
     * Bundle keys of the call() protocol. EXTRA_VALUES, EXTRA_REMOVED and EXTRA_CLEAR together
     * describe one METHOD_EDIT.
     */
    static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    static final String EXTRA_KEY = "EXTRA_KEY";
    static final String EXTRA_DEFAULT_VALUE = "EXTRA_DEFAULT_VALUE";
    static final String EXTRA_VALUE = "EXTRA_VALUE";
    static final String EXTRA_VALUES = "EXTRA_VALUES";
    static final String EXTRA_REMOVED = "EXTRA_REMOVED";
    static final String EXTRA_CLEAR = "EXTRA_CLEAR";

    /** True in the process that hosts this provider. */
    static volatile boolean hosted;

    /**
     * Serialises increments and edits in this process, so the read-modify-write in increment()
     * cannot interleave with another write here.
     */
    private static final Object LOCK = new Object();

    static Uri authorityUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".prefs");
    }

    static Uri keyUri(Context context, String fileName, String key) {
        return authorityUri(context).buildUpon().appendPath(fileName).appendPath(key).build();
    }

    @Override
    public boolean onCreate() {
        // The system creates a provider in its hosting process before that process's
        // Application.onCreate, so the flag is set early there.
        hosted = true;
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        // extras is read without a check, so every caller must send a bundle.
        String fileName = extras.getString(EXTRA_FILE_NAME);
        String key = extras.getString(EXTRA_KEY);
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Bundle result = new Bundle();
        // Unknown method names return null rather than an empty bundle.
        switch (method) {
            case "METHOD_CONTAINS":
                // Answered under the key's own name, as AutopilotSettings reads it.
                result.putBoolean(key, prefs.contains(key));
                break;
            case "METHOD_GET_INT":
                // The caller's default travels in EXTRA_DEFAULT_VALUE. If it is absent, Bundle's
                // getters give 0, 0L, 0f, false or null.
                result.putInt(EXTRA_VALUE, prefs.getInt(key, extras.getInt(EXTRA_DEFAULT_VALUE)));
                break;
            case "METHOD_GET_LONG":
                result.putLong(EXTRA_VALUE, prefs.getLong(key, extras.getLong(EXTRA_DEFAULT_VALUE)));
                break;
            case "METHOD_GET_FLOAT":
                result.putFloat(EXTRA_VALUE, prefs.getFloat(key, extras.getFloat(EXTRA_DEFAULT_VALUE)));
                break;
            case "METHOD_GET_BOOLEAN":
                result.putBoolean(EXTRA_VALUE, prefs.getBoolean(key, extras.getBoolean(EXTRA_DEFAULT_VALUE)));
                break;
            case "METHOD_GET_STRING":
                result.putString(EXTRA_VALUE, prefs.getString(key, extras.getString(EXTRA_DEFAULT_VALUE)));
                break;
            case "METHOD_INCREMENT":
                // increment() takes LOCK itself.
                result.putInt(EXTRA_VALUE, increment(context, fileName, key));
                break;
            case "METHOD_EDIT":
                // Edits from other processes use apply(), so the call returns before the disk
                // write ends; the in-memory value is visible at once.
                write(context, fileName, extras.getBundle(EXTRA_VALUES),
                        extras.getStringArrayList(EXTRA_REMOVED), extras.getBoolean(EXTRA_CLEAR), false);
                break;
            default:
                return null;
        }
        return result;
    }

    /** Adds one to the int under key (absent counts as 0) and returns the new value. */
    static int increment(Context context, String fileName, String key) {
        synchronized (LOCK) {
            // For example, a stored 4 gives 5, and no stored value gives 1.
            int value = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0) + 1;
            Bundle values = new Bundle();
            values.putInt(key, value);
            // write() re-enters LOCK, which Java allows on the same thread, so the read and the
            // write form one step for other writers here.
            write(context, fileName, values, null, false, false);
            return value;
        }
    }

    /**
     * Applies one edit: clear first, then removals, then values. A null value removes its key, as
     * with SharedPreferences.Editor.
     */
    @SuppressWarnings("unchecked")
    static boolean write(Context context, String fileName, Bundle values, ArrayList<String> removed,
                         boolean clear, boolean commit) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Each key collected here gets one change notice after the edit.
        Set<String> changed = new HashSet<>();
        boolean ok;
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            if (clear) {
                // Every key present before the clear is reported as changed, not just those in
                // values.
                changed.addAll(prefs.getAll().keySet());
                editor.clear();
            }
            if (removed != null) {
                for (String key : removed) {
                    editor.remove(key);
                    changed.add(key);
                }
            }
            if (values != null) {
                for (String key : values.keySet()) {
                    Object value = values.get(key);
                    // Bundle.get gives null for a key that was put with a null value.
                    if (value == null) {
                        editor.remove(key);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Set) {
                        // The cast relies on the sender having put a set of strings.
                        editor.putStringSet(key, (Set<String>) value);
                    } else {
                        // Anything else is stored as its toString(). A double 1.5, for example,
                        // reads back only as the string "1.5".
                        editor.putString(key, value.toString());
                    }
                    changed.add(key);
                }
            }
            // commit() blocks and reports whether the disk write succeeded, whereas apply() always
            // counts as success.
            if (commit) {
                ok = editor.commit();
            } else {
                editor.apply();
                ok = true;
            }
        }
        // Notices go out after LOCK is released and after the edit is already in memory, so an
        // observer that reads on notice sees the new value.
        for (String key : changed) {
            context.getContentResolver().notifyChange(keyUri(context, fileName, key), null);
        }
        return ok;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor access; values are read only through call().
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
