/*
 * Defines the cloud_cache table, keyed by fast_hash, and rebuilds it empty when the schema version
 * changes in the cases handled below.
 */
package com.cyroza.engine.db;

import android.database.sqlite.SQLiteDatabase;

public class CloudCacheTable extends DbTable {
    @Override
    public final void upgrade(SQLiteDatabase db, int i, int i2) {
        // Only a jump that crosses version 15, such as 14 to 15, drops and recreates the table and
        // loses its rows. A move from 15 to 16 leaves it untouched.
        if (i < 15 && i2 >= 15) {
            db.execSQL("drop table if exists cloud_cache");
            db.execSQL(createSql());
        }
    }

    @Override
    protected final String createSql() {
        // fast_hash is the primary key, so a plain insert of a second row with the same fast hash
        // is rejected.
        return new StringBuilder().append("CREATE TABLE cloud_cache ( ")
                .append("fast_hash TEXT PRIMARY KEY,").append("path TEXT,").append("pkg TEXT,")
                .append("hash TEXT,").append("cert_hash TEXT,").append("app_name TEXT,").append("language TEXT,")
                .append("virus_name TEXT,").append("danger_level INT,").append("category INT,").append("state INT,")
                .append("modify_time FLOAT ").append(");").toString();
    }

    @Override
    public final void downgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        super.downgrade(sQLiteDatabase, i, i2);
        // The base downgrade does nothing, so it is this check that rebuilds the table empty on
        // any version decrease.
        if (i > i2) {
            sQLiteDatabase.execSQL("drop table if exists cloud_cache");
            sQLiteDatabase.execSQL(createSql());
        }
    }

    @Override
    public final String tableName() {
        return "cloud_cache";
    }
}
