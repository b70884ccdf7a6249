package net.vallara.autopilot.session;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import unnamed.SessionManager;

/**
 * AutoPilot's sessions, shared by all of the app's processes through call(): activity starts and
 * stops open and close the session, unless manual sessions were enabled. Session starts and ends
 * are announced on getSessionStartUri and getSessionEndUri.
 */
public class SessionProvider extends ContentProvider {
    /**
     * Per provider instance and never reset; once enabled, activity starts and stops no longer
     * touch the count.
     */
    private boolean manualSession;

    /**
     * Prefixed with the package name so each app has its own authority; it must match the one the
     * provider is declared with.
     */
    private static String authority(Context context) {
        return context.getPackageName() + ".net.vallara.autopilot.SessionProvider";
    }

    public static Uri getAuthorityUri(Context context) {
        return Uri.parse("content://" + authority(context));
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/");
    }

    /**
     * Session starts are announced on this uri and ends on getSessionEndUri, so observers can tell
     * the two apart.
     */
    public static Uri getSessionStartUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/session_start");
    }

    public static Uri getSessionEndUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/session_end");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        SessionManager manager = SessionManager.getInstance(getContext());
        switch (method) {
            case "METHOD_MANUAL_SESSION_ENABLE":
                manualSession = true;
                break;
            case "METHOD_ON_ACTIVITY_START":
                if (!manualSession) {
                    // Counts started activities across all processes; the first one opens a
                    // session.
                    manager.activeCount++;
                    if (!manager.sessionActive) {
                        manager.startSession2();
                    }
                }
                break;
            case "METHOD_ON_ACTIVITY_STOP":
                // The check keeps a stop without a matching start from pushing the count below 0.
                if (!manualSession && manager.activeCount > 0) {
                    manager.activeCount--;
                    // The last visible activity stopped: the session ends.
                    if (manager.activeCount == 0 && manager.sessionActive) {
                        manager.endSession2();
                    }
                }
                break;
            case "METHOD_GET_CURRENT_SESSION_ID":
                Bundle result = new Bundle();
                // 0 means no session is active.
                result.putInt("EXTRA_SESSION_ID", manager.sessionActive ? manager.sessionId : 0);
                return result;
            // Any unknown method also lands here and only loads the manager.
            default:
                // METHOD_INITIALIZE: the manager above is now loaded.
                break;
        }
        // An empty answer, not null: callers repeat a call that answers null.
        return new Bundle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
