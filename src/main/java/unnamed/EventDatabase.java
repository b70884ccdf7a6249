/*
 * Stores events as JSON text rows in one SQLite table and reads them back as EventRecord lists:
 * queryEventsExcluding builds a NOT IN query that skips the records passed in, queryEvents turns
 * the rows of any such query into records, and deleteEvents removes rows by id.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The events waiting for upload (table TABLE_EVENTS). In debug builds each stored event is also
 * sent to debugMessenger.
 */
public final class EventDatabase extends SQLiteOpenHelper {
    public static Messenger debugMessenger = new Messenger(new Handler(Looper.getMainLooper()));
    final Context context;

    public EventDatabase(Context context) {
        super(context, "autopilot_events.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being handed out again, so an id passed
        // to deleteEvents or NOT IN names one event.
        db.execSQL("CREATE TABLE TABLE_EVENTS (EVENT_ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENT_JSON TEXT, "
                + "NEED_TO_FIX INTEGER DEFAULT 0, TIMESTAMP INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The rows a "SELECT EVENT_ID,EVENT_JSON,TIMESTAMP ..." query gives. */
    public List<EventRecord> queryEvents(String sql, String... args) {
        List<EventRecord> records = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position, so the query must select id, JSON and timestamp in
                // that order.
                records.add(new EventRecord(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** All rows not in pending, oldest first. */
    public List<EventRecord> queryEventsExcluding(List<EventRecord> pending) {
        StringBuilder sql = new StringBuilder("SELECT EVENT_ID,EVENT_JSON,TIMESTAMP FROM TABLE_EVENTS");
        String[] args = new String[pending.size()];
        for (int i = 0; i < args.length; i++) {
            // Pending ids 4 and 9 give "... WHERE EVENT_ID NOT IN(?,?) ORDER BY TIMESTAMP" with
            // args 4 and 9; an empty list adds no WHERE, so every row is returned.
            sql.append(i == 0 ? " WHERE EVENT_ID NOT IN(?" : ",?");
            args[i] = String.valueOf(pending.get(i).id);
        }
        if (args.length > 0) {
            sql.append(")");
        }
        return queryEvents(sql.append(" ORDER BY TIMESTAMP").toString(), args);
    }

    public void deleteEvents(List<EventRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        for (EventRecord record : records) {
            // Each row goes in its own delete statement; an id no longer in the table deletes
            // nothing.
            db.delete("TABLE_EVENTS", "EVENT_ID=?", new String[]{String.valueOf(record.id)});
        }
    }
}
