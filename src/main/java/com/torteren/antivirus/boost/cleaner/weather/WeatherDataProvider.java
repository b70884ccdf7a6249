/*
 * A content provider over one SQLite table of weather rows, each with an auto id, an integer rank
 * and a text column. The helper is built in onCreate and opens the database on first use. query,
 * insert, delete and update all work on that table whatever the URI's path. Each change is
 * announced on CONTENT_URI, which is the URI the cursors from query watch.
 */
package com.torteren.antivirus.boost.cleaner.weather;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The stored weather: one row per city with its rank (0 = the one shown) and its weather as the
 * JSON text WeatherData reads. Whatever fetches weather writes it here; the clock and the screen
 * greeting only read.
 */
public class WeatherDataProvider extends ContentProvider {
    public static final String AUTHORITY = "com.torteren.antivirus.boost.cleaner.weather";
    private static final String TABLE = "weather";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "weather.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when weather.db is first created. rank defaults to 0 when an insert
                // leaves it out.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank INTEGER NOT NULL DEFAULT 0, weather TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets an open cursor learn of the changes that insert, delete and update announce on the
        // same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert answers -1 on failure. In that case nothing is announced and the
        // caller gets null instead of the table URI with the id appended, such as .../weather/5
        // for id 5.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Announced even when no row matched, so watching cursors may requery for nothing.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }
}
