/*
 * Defines the scan_cache table, one autoincrement row per scanned app with its package, path,
 * hashes, library and engine versions and virus name. The table is rebuilt empty when the schema
 * version changes in the cases handled below.
 */
package com.cyroza.engine.db;

import android.database.sqlite.SQLiteDatabase;

public class ScanCacheTable extends DbTable {
    @Override
    public final void upgrade(SQLiteDatabase db, int i, int i2) {
        // Only an upgrade from below 15 to 15 or above drops and recreates the table, and its rows
        // are lost.
        if (i < 15 && i2 >= 15) {
            db.execSQL("drop table if exists scan_cache");
            db.execSQL(createSql());
        }
    }

    @Override
    protected final String createSql() {
        // Unlike in cloud_cache, fast_hash is not unique here, so several rows may share one fast
        // hash.
        return new StringBuilder().append("CREATE TABLE scan_cache ").append("( _id INTEGER primary key autoincrement , ")
                .append("sd_flag INTEGER, ").append("pkg TEXT, ").append("path TEXT, ").append("fast_hash TEXT, ")
                .append("hash TEXT, ").append("cert_hash TEXT,").append("app_name TEXT,").append("language TEXT,")
                .append("lib_ver TEXT, ").append("engine_ver TEXT, ").append("scan_hash TEXT, ")
                .append("virus_name TEXT").append(");").toString();
    }

    @Override
    public final void downgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        super.downgrade(sQLiteDatabase, i, i2);
        // Any downgrade wipes the table.
        if (i > i2) {
            sQLiteDatabase.execSQL("drop table if exists scan_cache");
            sQLiteDatabase.execSQL(createSql());
        }
    }

    @Override
    public final String tableName() {
        return "scan_cache";
    }
}
