/*
 * Keeps cloud verdicts in a database table reached through ProviderClient, one row per item fast
 * hash. store writes a row stamped with the current time and then trims the table to the maxSize
 * newest rows. lookup and readAll rebuild ScanResults from rows through the shared read mapping,
 * while remove and clear delete rows. The state column holds the ResultType ordinal, so read and
 * store depend on the same enum order.
 */
package com.cyroza.engine.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyroza.engine.db.ProviderClient;

import java.util.HashMap;

/**
 * The cloud result cache (table cloud_cache, one row per fast hash) as a ResultSink, and a reader
 * of all its rows. At most maxSize rows are kept; the oldest go first.
 */
public final class CacheReader implements ResultSink {

    private static final String TABLE = "cloud_cache";

    private final ProviderClient db;
    /**
     * Row limit applied by the trim at the end of each store call, so a new value takes effect on
     * the next store.
     */
    private int maxSize = 500;

    public CacheReader(Context context) {
        db = new ProviderClient(context);
    }

    public CacheReader setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * build and open both return this, so the reader can sit at the end of a builder-style chain.
     */
    public ResultSink build() {
        return this;
    }

    public CacheReader open() {
        return this;
    }

    /** Every cached result by fast hash; empty when the cache cannot be read. */
    public HashMap readAll() {
        HashMap map = new HashMap();
        // Selects every column and row; a null cursor leaves the map empty.
        Cursor c = db.query(TABLE, null, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    ScanResult r = read(c);
                    map.put(r.getFastHash(), r);
                }
            } finally {
                // The cursor is closed even when reading a row throws.
                c.close();
            }
        }
        return map;
    }

    private static ScanResult read(Cursor c) {
        ScanResult r = new ScanResult();
        r.setFastHash(c.getString(c.getColumnIndex("fast_hash")));
        r.setPath(c.getString(c.getColumnIndex("path")));
        r.setPackageName(c.getString(c.getColumnIndex("pkg")));
        r.setMd5(c.getString(c.getColumnIndex("hash")));
        r.putExtra("certMd5", c.getString(c.getColumnIndex("cert_hash")));
        r.putExtra("appName", c.getString(c.getColumnIndex("app_name")));
        r.setVirusName(c.getString(c.getColumnIndex("virus_name")));
        // An out-of-range state falls back to UNKNOWN: with nine ResultType values, 2 gives GREY,
        // while 9 or -1 give UNKNOWN.
        int state = c.getInt(c.getColumnIndex("state"));
        ResultType[] types = ResultType.values();
        r.setResultType(state >= 0 && state < types.length ? types[state] : ResultType.UNKNOWN);
        // The modify time is kept as a string extra, so ScanItem.getLong can read it back as a
        // number.
        r.putExtra("modifyTime", String.valueOf(c.getLong(c.getColumnIndex("modify_time"))));
        return r;
    }

    @Override
    public ScanResult lookup(ScanItem item) {
        Cursor c = db.query(TABLE, null, "fast_hash = ?", new String[] {item.getFastHash()}, null);
        if (c == null) {
            return null;
        }
        try {
            // Only the first matching row is read; no match gives null.
            return c.moveToNext() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public synchronized void store(ScanResult result) {
        ContentValues v = new ContentValues();
        v.put("fast_hash", result.getFastHash());
        v.put("path", result.getPath());
        v.put("pkg", result.getPackageName());
        v.put("hash", result.getMd5());
        v.put("cert_hash", result.getExtra("certMd5"));
        v.put("app_name", result.getExtra("appName"));
        v.put("virus_name", result.getVirusName());
        v.put("state", result.getResultType().ordinal());
        v.put("modify_time", System.currentTimeMillis());
        // Updating first and inserting only when no row changed keeps a single row per fast hash.
        if (db.update(TABLE, v, "fast_hash = ?", new String[] {result.getFastHash()}) <= 0) {
            db.insert(TABLE, v);
        }
        // Keeps the maxSize rows with the newest modify_time; for example, with maxSize 500 and
        // 501 rows, the oldest row is deleted.
        db.delete(TABLE, "fast_hash NOT IN (SELECT fast_hash FROM " + TABLE
                + " ORDER BY modify_time DESC LIMIT ?)", new String[] {String.valueOf(maxSize)});
    }

    @Override
    public void remove(ScanResult result) {
        db.delete(TABLE, "fast_hash = ?", new String[] {result.getFastHash()});
    }

    @Override
    public void clear() {
        db.delete(TABLE, null, null);
    }
}
