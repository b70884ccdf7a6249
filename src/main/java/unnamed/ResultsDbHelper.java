/*
 * Opens data.sqlite at version 1; both lifecycle hooks are empty, so the schema comes only from
 * ResultStore's constructor and a version change alters nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ResultsDbHelper extends SQLiteOpenHelper {

    private static int DATABASE_VERSION = 1;

    public ResultsDbHelper(Context context) {
        super(context, "data.sqlite", null, DATABASE_VERSION);
    }

    @Override public final void onCreate(SQLiteDatabase db) {
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
