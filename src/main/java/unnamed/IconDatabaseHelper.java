/*
 * SQLite helper for app_icons.db at schema version 8. It holds a cache table of per-component icon
 * data and an icon_pack table of per-component image choices, each keyed by componentName and
 * profileId.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class IconDatabaseHelper extends SQLiteOpenHelper {

    public IconDatabaseHelper(Context context) {
        super(context, "app_icons.db", (SQLiteDatabase.CursorFactory) null, 8);
    }

    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS cache (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, icon BLOB, icon_low_res BLOB, label TEXT, system_state TEXT, PRIMARY KEY (componentName, profileId) );");
        database.execSQL("CREATE TABLE IF NOT EXISTS icon_pack (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, imageSrc TEXT, enabled INTEGER NOT NULL DEFAULT 1, PRIMARY KEY (componentName, profileId) );");
    }

    /**
     * Any version change, up or down, drops and rebuilds the tables rather than migrating them, so
     * cached rows are lost.
     */
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            this.recreateTables(database);
        }

    }

    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            this.recreateTables(database);
        }

    }

    /**
     * Drops icons and cache but not icon_pack; since onCreate uses IF NOT EXISTS, icon_pack and
     * its rows survive a version change.
     */
    final void recreateTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS icons");
        database.execSQL("DROP TABLE IF EXISTS cache");
        this.onCreate(database);
    }
}
