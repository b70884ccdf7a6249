/*
 * Defines the key_value table of names, values and update times. Upgrade and downgrade both do
 * nothing, so the table is never dropped on a schema change.
 */
package com.cyroza.engine.db;

import android.database.sqlite.SQLiteDatabase;

public class KeyValueTable extends DbTable {
    @Override
    public final void upgrade(SQLiteDatabase db, int i, int i2) {}

    @Override
    protected final String createSql() {
        return new StringBuilder().append("CREATE TABLE key_value(").append(" name TEXT PRIMARY KEY NOT NULL,")
                .append("value TEXT NOT NULL,").append("update_time FLOAT ").append(");").toString();
    }

    @Override
    public final String tableName() {
        return "key_value";
    }
}
