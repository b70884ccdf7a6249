/*
 * Exposes the tables of the shared ScanDbHelper database as a ContentProvider. Each operation
 * resolves its table from the URI's first path segment through table(), which rejects names the
 * helper does not list. The operation then passes selection, arguments and values unchanged to
 * SQLiteDatabase: queries go to the readable database and changes to the writable one.
 */
package com.cyroza.engine.security;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cyroza.engine.db.ScanDbHelper;

/**
 * Serves the engine's scan-result database ("<package>.AVLprovider"); the first path segment
 * names the table, e.g. content://<package>.AVLprovider/scan_cache. Unknown tables are refused
 * with IllegalArgumentException("Unknown URI ...").
 */
public final class AVLprovider extends ContentProvider {

    private ScanDbHelper helper;

    @Override
    public final boolean onCreate() {
        // Set before any operation runs; table() and every operation depend on it.
        helper = ScanDbHelper.getInstance(getContext());
        return true;
    }

    private String table(Uri uri) {
        // Only the first segment counts: for example, .../AVLprovider/scan_cache/5 resolves to
        // scan_cache.
        String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (name == null || !helper.getTableNames().contains(name)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return name;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // A negative id means the insert failed, which is reported as null; otherwise the row id
        // is appended, e.g. .../scan_cache/42.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    /** All rows in one transaction; returns the number inserted. */
    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                // Rows that fail to insert are skipped and the rest are still committed; for
                // example, three rows with one rejected return 2.
                if (db.insert(table, null, v) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows deleted; a null selection deletes every row of the table.
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
