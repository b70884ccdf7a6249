/*
 * Wraps a ContentResolver to query, insert, bulk insert, update and delete rows through per-table
 * URIs under the base URI from ProviderUris. Each operation appends the table name as a path
 * segment and returns -1 or null when the name is empty. Each also routes IllegalArgumentException
 * through handleProviderException, so a missing provider produces that same -1 or null instead of
 * a crash.
 */
package com.cyroza.engine.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public final class ProviderClient {
    private final ContentResolver resolver;
    private final Uri uri;

    public ProviderClient(Context context) {
        resolver = context.getContentResolver();
        // The base URI is resolved once here from the package name and reused for every call.
        uri = ProviderUris.getBaseUri(context);
    }

    // Only a missing provider is tolerated and logged; any other failure is rethrown.
    private static void handleProviderException(RuntimeException e) {
        String message = e.getMessage();
        // An empty or null message cannot be classified, so the exception is rethrown.
        if (TextUtils.isEmpty(message)) {
            throw e;
        }
        if (message.startsWith("Unknown URI") || message.startsWith("Unknown URL")) {
            // Priority 5 is Log.WARN. The stack trace is logged and the caller falls back to its
            // failure value.
            Log.println(5, "AVLSDK", Log.getStackTraceString(e));
            return;
        }
        throw e;
    }

    private Cursor queryInternal(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(tableName)) {
            Uri withPath = ProviderUris.withPath(uri, tableName);
            try {
                // API 16 and later use the overload that takes a CancellationSignal, passed as
                // null so the query cannot be cancelled.
                if (Build.VERSION.SDK_INT >= 16) {
                    cursor = resolver.query(withPath, projection, selection, selectionArgs, sortOrder, null);
                } else {
                    cursor = resolver.query(withPath, projection, selection, selectionArgs, sortOrder);
                }
            } catch (IllegalArgumentException e) {
                handleProviderException(e);
                // Reached only when handleProviderException swallowed the error, so the caller
                // gets a null cursor.
                cursor = null;
            }
        }
        return cursor;
    }

    public final int update(String tableName, ContentValues values, String selection, String[] selectionArgs) {
        // -1 separates an empty table name or a swallowed provider error from a real count of 0.
        int updateCount = -1;
        if (!TextUtils.isEmpty(tableName)) {
            Uri withPath = ProviderUris.withPath(uri, tableName);
            try {
                updateCount = resolver.update(withPath, values, selection, selectionArgs);
            } catch (IllegalArgumentException e) {
                handleProviderException(e);
            }
        }
        return updateCount;
    }

    public final int delete(String tableName, String selection, String[] selectionArgs) {
        int deleteCount = -1;
        if (!TextUtils.isEmpty(tableName)) {
            Uri withPath = ProviderUris.withPath(uri, tableName);
            try {
                deleteCount = resolver.delete(withPath, selection, selectionArgs);
            } catch (IllegalArgumentException e) {
                handleProviderException(e);
            }
        }
        return deleteCount;
    }

    public final int bulkInsert(String str, ContentValues[] contentValuesArr) {
        int i = -1;
        if (!TextUtils.isEmpty(str)) {
            Uri withPath = ProviderUris.withPath(uri, str);
            try {
                i = resolver.bulkInsert(withPath, contentValuesArr);
            } catch (IllegalArgumentException e) {
                handleProviderException(e);
            }
        }
        return i;
    }

    /**
     * The returned cursor may be null and must be closed by the caller.
     */
    public final Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryInternal(tableName, projection, selection, selectionArgs, sortOrder);
    }

    public final Uri insert(String tableName, ContentValues values) {
        Uri insertUri = null;
        if (!TextUtils.isEmpty(tableName)) {
            Uri withPath = ProviderUris.withPath(uri, tableName);
            try {
                insertUri = resolver.insert(withPath, values);
            } catch (IllegalArgumentException e) {
                handleProviderException(e);
            }
        }
        return insertUri;
    }
}
