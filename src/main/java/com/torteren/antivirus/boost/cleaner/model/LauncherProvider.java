/*
 * Stores home-screen items in one SQLite table and serves them through the content provider calls.
 * Every call that takes a uri passes it through where(). A uri ending in a row id acts only on
 * that row; a one-segment uri acts on the whole table with the caller's selection. Writes that
 * change rows notify observers of the affected uri. Query cursors register for that uri, so they
 * hear those notices. On creation the provider hands itself to AppInfoManager.
 */
package com.torteren.antivirus.boost.cleaner.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import unnamed.AppInfoManager;
import unnamed.Launcher;
import unnamed.ProviderUris;

/**
 * Keeps the home-screen items (ProviderUris.Items) in a SQLite table. Uris are
 * content://AUTHORITY/favorites and content://AUTHORITY/favorites/ID.
 */
public class LauncherProvider extends ContentProvider {
    public DatabaseHelper dbHelper;
    public Launcher launcher;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        AppInfoManager.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // One path segment, as in favorites, means the whole table; a longer path, as in
        // favorites/5, means a single row.
        return uri.getPathSegments().size() == 1 ? "vnd.android.cursor.dir/" + ProviderUris.Items.TABLE
                : "vnd.android.cursor.item/" + ProviderUris.Items.TABLE;
    }

    /** A uri naming one row narrows the selection to that row's id. */
    private static String where(Uri uri, String selection) {
        // A table uri keeps the caller's selection unchanged, including null, which matches every
        // row.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // ContentUris.parseId reads the last path segment as the row id; a segment that is not a
        // number throws.
        String byId = ProviderUris.Items.ID + "=" + ContentUris.parseId(uri);
        // The caller's selection is wrapped in parentheses before the AND. This way an OR inside
        // it cannot widen the match past the row, e.g. "(a OR b) AND id=5".
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = dbHelper.getReadableDatabase().query(ProviderUris.Items.TABLE, projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested uri, so the notifyChange calls below can tell its
        // holder to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(ProviderUris.Items.TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure; returning null tells the caller nothing was
        // stored.
        if (id < 0) {
            return null;
        }
        // Observers are told about the new row's own uri, not the table uri that was passed in.
        Uri row = ProviderUris.Items.getContentUri(id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(ProviderUris.Items.TABLE, where(uri, selection), selectionArgs);
        // Observers are notified only when rows actually changed, so a no-op delete causes no
        // reload.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(ProviderUris.Items.TABLE, values, where(uri, selection),
                selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public Launcher launcher;

        DatabaseHelper(Context context) {
            // Version 1 of launcher.db; the table is created by onCreate the first time the
            // database is opened.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // FLAGS defaults to 0 and APPWIDGET_ID to -1, so inserts may leave these two columns
            // out; the other columns may be null.
            db.execSQL("CREATE TABLE " + ProviderUris.Items.TABLE + " ("
                    + ProviderUris.Items.ID + " INTEGER PRIMARY KEY,"
                    + ProviderUris.Items.TITLE + " TEXT,"
                    + ProviderUris.Items.INTENT + " TEXT,"
                    + ProviderUris.Items.CONTAINER + " INTEGER,"
                    + ProviderUris.Items.SCREEN + " INTEGER,"
                    + ProviderUris.Items.CELL_X + " INTEGER,"
                    + ProviderUris.Items.CELL_Y + " INTEGER,"
                    + ProviderUris.Items.SPAN_X + " INTEGER,"
                    + ProviderUris.Items.SPAN_Y + " INTEGER,"
                    + ProviderUris.Items.ITEM_TYPE + " INTEGER,"
                    + ProviderUris.Items.FLAGS + " INTEGER NOT NULL DEFAULT 0,"
                    + ProviderUris.Items.APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
