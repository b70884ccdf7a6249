/*
 * Reads, writes and prunes scan_cache rows through the content provider rather than through the
 * database helper. Rows are matched by library and engine version: loadByVersion reads the rows
 * for one version pair, save bulk-inserts new rows, and deleteByVersion removes rows whose
 * versions differ. Errors are swallowed, so callers see an empty or partial result rather than an
 * exception.
 */
package com.cyroza.engine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.cyroza.engine.content.AvAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ScanResultStore {
    ProviderClient provider;

    public ScanResultStore(Context context) {
        provider = new ProviderClient(context);
    }

    // Groups cached results by fast hash; on a query error the entries read so far are returned.
    public final HashMap loadByVersion(String libVer, String engineVer) {
        HashMap hashMap = new HashMap();
        Cursor query = null;
        try {
            String[] strArr = new String[]{libVer, engineVer};
            // A null cursor, which the provider client returns when the provider is missing,
            // leaves the map empty.
            query = provider.query("scan_cache", null, "lib_ver=? AND engine_ver=?", strArr, null);
            if (query != null) {
                while (query.moveToNext()) {
                    AvAppInfo avAppInfo = new AvAppInfo();
                    // Only a stored 1 reads as on-SD-card; any other value reads as false.
                    avAppInfo.setOnSdCard(query.getInt(query.getColumnIndex("sd_flag")) == 1);
                    avAppInfo.setPackageName(query.getString(query.getColumnIndex("pkg")));
                    avAppInfo.setPath(query.getString(query.getColumnIndex("path")));
                    avAppInfo.setFastHash(query.getString(query.getColumnIndex("fast_hash")));
                    avAppInfo.setHash(query.getString(query.getColumnIndex("hash")));
                    avAppInfo.setLibVersion(query.getString(query.getColumnIndex("lib_ver")));
                    avAppInfo.setEngineVersion(query.getString(query.getColumnIndex("engine_ver")));
                    avAppInfo.setVirusName(query.getString(query.getColumnIndex("virus_name")));
                    avAppInfo.setScanHash(query.getString(query.getColumnIndex("scan_hash")));
                    // Rows that share a fast hash collect in one list. Two rows with fast_hash
                    // "f1" give the entry "f1" -> [row1, row2], in cursor order.
                    List list = (List) hashMap.get(avAppInfo.getFastHash());
                    if (list == null) {
                        list = new ArrayList();
                        hashMap.put(avAppInfo.getFastHash(), list);
                    }
                    list.add(avAppInfo);
                }
            }
        } catch (Exception e) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return hashMap;
    }

    public final void save(List list) {
        // The array has one slot per list item and is filled in list order, so an empty list gives
        // a zero-length bulk insert.
        ContentValues[] contentValuesArr = new ContentValues[list.size()];
        int i = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AvAppInfo avAppInfo = (AvAppInfo) it.next();
            ContentValues contentValues = new ContentValues();
            int i2 = 0;
            if (avAppInfo.isOnSdCard()) {
                i2 = 1;
            }
            contentValues.put("sd_flag", Integer.valueOf(i2));
            contentValues.put("pkg", avAppInfo.getPackageName());
            contentValues.put("path", avAppInfo.getPath());
            contentValues.put("fast_hash", avAppInfo.getFastHash());
            contentValues.put("hash", avAppInfo.getHash());
            contentValues.put("lib_ver", avAppInfo.getLibVersion());
            contentValues.put("engine_ver", avAppInfo.getEngineVersion());
            contentValues.put("virus_name", avAppInfo.getVirusName());
            // The cert_hash, app_name and language columns are not written, so they stay null in
            // inserted rows.
            contentValues.put("scan_hash", avAppInfo.getScanHash());
            contentValuesArr[i] = contentValues;
            i++;
        }
        try {
            // SQLiteException is swallowed here, and the provider client already turns a missing
            // provider into -1, so callers get no signal that rows were not saved.
            provider.bulkInsert("scan_cache", contentValuesArr);
        } catch (SQLiteException e) {
        }
    }

    public final void deleteByVersion(String libVer, String engineVer) {
        // Keeps only rows matching both versions. With libVer "2" and engineVer "5", a 2/4 row is
        // deleted and a 2/5 row stays. Under SQL rules a NULL column makes its test NULL, so such
        // a row is deleted only if the other column differs.
        provider.delete("scan_cache", "lib_ver <> ? OR engine_ver <> ?", new String[]{libVer, engineVer});
    }
}
