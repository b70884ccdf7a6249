/*
 * Base for the scan database's tables: each subclass supplies its CREATE statement and name and
 * may react to version changes. ScanDbHelper instantiates the registered classes by reflection, in
 * list order.
 */
package com.cyroza.engine.db;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public abstract class DbTable implements BaseColumns {
    private static final List tables = new ArrayList();

    static {
        tables.add(ScanCacheTable.class);
        tables.add(KeyValueTable.class);
        tables.add(CloudCacheTable.class);
    }

    public static List getTables() {
        return tables;
    }

    public final void createTable(SQLiteDatabase db) {
        db.execSQL(createSql());
    }

    /**
     * The defaults do nothing, so a table that does not override them keeps its rows across
     * version changes.
     */
    public void upgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {}

    protected abstract String createSql();

    public void downgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {}

    public abstract String tableName();
}
