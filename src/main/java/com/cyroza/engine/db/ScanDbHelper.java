/*
 * Opens the scan_result SQLite database at schema version 15 through one helper shared by the
 * whole process, and passes the open-helper callbacks on to the tables registered in DbTable.
 * Construction instantiates each registered table class by reflection. onCreate, onUpgrade and
 * onDowngrade then call each table in registration order with the old and new versions.
 */
package com.cyroza.engine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class ScanDbHelper extends SQLiteOpenHelper {
    /**
     * Created on the first getInstance call; later calls ignore their context.
     */
    private static ScanDbHelper instance;
    private final List tables = new ArrayList();

    private ScanDbHelper(Context context) {
        // Raising 15 triggers onUpgrade and lowering it triggers onDowngrade. The table classes
        // compare against 15 when deciding whether to rebuild.
        super(context, "scan_result", null, 15);
        initTables();
    }

    public static synchronized ScanDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ScanDbHelper(context);
        }
        return instance;
    }

    private void initTables() {
        for (Class cls : (List<Class>) DbTable.getTables()) {
            try {
                // Each table class needs a public no-argument constructor, and any reflection
                // failure aborts helper construction with an unchecked exception.
                tables.add((DbTable) cls.getConstructor().newInstance());
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(
                        "class '" + cls.getName() + "'doesn't contain constructor with context!", e);
            } catch (IllegalAccessException e2) {
                throw new RuntimeException("failure to create instance for class '" + cls.getName(), e2);
            } catch (InstantiationException e3) {
                throw new RuntimeException("failure to create instance for class '" + cls.getName(), e3);
            } catch (InvocationTargetException e4) {
                throw new RuntimeException("failure to create instance for class '" + cls.getName(), e4);
            }
        }
    }

    public final List getTableNames() {
        // Returns a new list on each call, in registration order.
        List arrayList = new ArrayList();
        for (DbTable tableName : (List<DbTable>) tables) {
            arrayList.add(tableName.tableName());
        }
        return arrayList;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        for (DbTable createTable : (List<DbTable>) tables) {
            createTable.createTable(sQLiteDatabase);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws on a lower
        // version, so each table decides what to do instead.
        for (DbTable downgrade : (List<DbTable>) tables) {
            downgrade.downgrade(sQLiteDatabase, i, i2);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        for (DbTable upgrade : (List<DbTable>) tables) {
            upgrade.upgrade(sQLiteDatabase, i, i2);
        }
    }
}
