/*
 * Holds one scan verdict, built either from an engine report or from a Results table row, and
 * turned back into column values by toContentValues for storage. The cursor constructor and
 * toContentValues use the same column names.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyroza.engine.AVLAppInfo;

public final class ScanResult {

    public int dangerLevel;
    public String virusName;
    public String path;
    public String packageName;
    public String appName;
    public boolean ignored;
    long timestamp;

    private static String nullToEmpty(String input) {
        return input == null ? "" : input;
    }

    /**
     * Engine strings go through nullToEmpty, so none of these fields is null; the timestamp is the
     * creation time in milliseconds.
     */
    public ScanResult(AVLAppInfo info) {
        appName = nullToEmpty(info.getAppName());

        final boolean excludeAdware = ConfigReader.isEnabled(true, new String[]{"Application", "IsAdwareExcluded"});

        // When the config setting is on, a virus name such as "Adware.X" lowercases to "adware.x"
        // and its danger level is forced to 0, so the scanners do not add it to their results
        // lists.
        if (excludeAdware && nullToEmpty(info.getVirusName()).toLowerCase().startsWith("adware"))
            dangerLevel = 0;
        else
            dangerLevel = info.getDangerLevel();

        this.packageName = nullToEmpty(info.getPackageName());
        this.path = nullToEmpty(info.getPath());
        this.virusName = nullToEmpty(info.getVirusName());
        this.ignored = false;
        this.timestamp = System.currentTimeMillis();
    }

    public ScanResult(Cursor cursor) {
        appName = cursor.getString(cursor.getColumnIndex("app_name"));
        dangerLevel = cursor.getInt(cursor.getColumnIndex("danger_level"));
        packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        path = cursor.getString(cursor.getColumnIndex("path"));
        virusName = cursor.getString(cursor.getColumnIndex("virus_name"));
        // Stored booleans are read back as integers; any positive value means ignored.
        ignored = cursor.getInt(cursor.getColumnIndex("ignored")) > 0;
        timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
    }

    final ContentValues toContentValues() {
        ContentValues store = new ContentValues();

        store.put("app_name", appName);
        store.put("danger_level", dangerLevel);
        store.put("package_name", packageName);
        store.put("path", path);
        store.put("virus_name", virusName);
        store.put("ignored", ignored);
        store.put("timestamp", timestamp);

        return store;
    }
}
