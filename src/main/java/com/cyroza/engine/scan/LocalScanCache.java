/*
 * Stores and retrieves scan results in a "scan_cache" table through ProviderClient. Lookups match
 * on fast hash, scan hash, engine version and signature library version. store keeps one row per
 * fast hash, updating it when present and inserting otherwise, and records the current locale
 * language; lookup restores the cached app name only when that language matches the current one.
 * clear deletes rows whose versions differ from those set through LocalScanCacheBuilder, which
 * checks that both are non-empty before handing out the cache.
 */
package com.cyroza.engine.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.db.ProviderClient;

/**
 * 应用本地缓存
 */
public final class LocalScanCache implements ResultSink {

    private String cacheName = "LocalCache";
    /**
     * Left package-visible so LocalScanCacheBuilder can check the handle and both versions before
     * returning the cache.
     */
    ProviderClient db;
    String engineVer;
    String siglibVer;

    /**
     * The constructor is private; the byte overload below is the package-visible entry point used
     * by the builder.
     */
    private LocalScanCache(Context context) {
        this.db = new ProviderClient(context);
    }

    LocalScanCache(Context context, byte unused) {
        this(context);
    }
    
    @Override
    public ScanResult lookup(ScanItem item) {
        String fastHash = item.getFastHash();
        // The versions matched here come from the item's extras, not from the fields set by the
        // builder; the local engineVer hides the field.
        String scanHash = item.getExtra("scanHash");
        String engineVer = item.getExtra("engineVer");
        String sigVer = item.getExtra("siglibVer");
        
        // If any of the four keys is empty, no query is made and null is returned, which callers
        // see as a cache miss.
        if (!TextUtils.isEmpty(fastHash) && !TextUtils.isEmpty(scanHash) && !TextUtils.isEmpty(engineVer) && !TextUtils.isEmpty(sigVer)) {
            String selection = new StringBuilder().append("fast_hash = ? AND scan_hash = ? AND engine_ver = ? AND lib_ver = ?").toString();
            String[] selectionArgs = new String[] {
                    fastHash, scanHash, engineVer, sigVer
            };
            Cursor cursor = null;
            // Any exception, such as a missing column or a provider failure, is swallowed and
            // falls through to return null, the same as a miss.
            try {
                cursor = this.db.query("scan_cache", null, selection, selectionArgs, null);
                // Only the first matching row is read, and any further matching rows are ignored.
                if (cursor != null && cursor.moveToNext()) {
                    // The result is built only from columns: the md5 extra comes from "hash" and
                    // certMd5 from "cert_hash", and no link to the ScanItem is set.
                    ScanResult result = new ScanResult();
                    result.setPackageName(cursor.getString(cursor.getColumnIndex("pkg")));
                    result.setPath(cursor.getString(cursor.getColumnIndex("path")));
                    result.setFastHash(cursor.getString(cursor.getColumnIndex("fast_hash")));
                    result.putExtra("md5", cursor.getString(cursor.getColumnIndex("hash")));
                    result.putExtra("siglibVer", cursor.getString(cursor.getColumnIndex("lib_ver")));
                    result.putExtra("engineVer", cursor.getString(cursor.getColumnIndex("engine_ver")));
                    result.setVirusName(cursor.getString(cursor.getColumnIndex("virus_name")));
                    result.putExtra("scanHash", cursor.getString(cursor.getColumnIndex("scan_hash")));
                    result.putExtra("certMd5", cursor.getString(cursor.getColumnIndex("cert_hash")));
                    //当前语言与缓存时的语言
                    String nowLang = AppContext.get().getResources().getConfiguration().locale.getLanguage();
                    // For example, a row cached under "en" read while the locale is "zh" leaves
                    // appName unset, so PackageResolver.fillAppName will load it again in the
                    // current language.
                    String lang = cursor.getString(cursor.getColumnIndex("language")); 
                    //语言一致时才使用缓存的应用名
                    if(nowLang != null && nowLang.equals(lang)){
                        result.putExtra("appName", cursor.getString(cursor.getColumnIndex("app_name")));
                    }
                    return result;
                }
            } catch (Exception ex) {
            } finally {
                // The cursor is closed on every path, including the early return of a hit.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Synchronized so that, within this instance, two threads storing the same fast hash cannot
     * both see zero updated rows and insert twice.
     */
    @Override
    public synchronized void store(ScanResult result) {
        String fastHash = result.getFastHash();        
        String selection = new StringBuilder().append("fast_hash = ?").toString();
        String[] selectionArgs = new String[] {
                fastHash
        };

        ContentValues values = new ContentValues();
        values.put("pkg", result.getPackageName());
        values.put("path", result.getPath());
        values.put("fast_hash", result.getFastHash());
        values.put("hash", result.getExtra("md5"));
        values.put("lib_ver", result.getExtra("siglibVer"));
        values.put("engine_ver", result.getExtra("engineVer"));
        values.put("virus_name", result.getVirusName());
        values.put("scan_hash", result.getExtra("scanHash"));
        values.put("app_name", result.getExtra("appName"));
        values.put("cert_hash", result.getExtra("certMd5"));
        // The current language is saved so that lookup can decide whether the cached app name is
        // still usable.
        values.put("language", AppContext.get().getResources().getConfiguration().locale.getLanguage());

        // The first store for a fast hash updates 0 rows and so inserts one; later stores
        // overwrite that row in place.
        if (this.db.update("scan_cache", values, selection, selectionArgs) <= 0) {
            this.db.insert("scan_cache", values);
        }
    }

    public void setEngineVer(String engineVer) {
        this.engineVer = engineVer;
    }

    public void setSiglibVer(String siglibVer) {
        this.siglibVer = siglibVer;
    }

    @Override
    public void remove(ScanResult result) {
    }

    @Override
    public void clear() {
        // A row is deleted when either version differs. For example, with lib "2" and engine "1"
        // configured, a row with lib "1" and engine "1" is removed.
        String selection = new StringBuilder().append("lib_ver <> ? OR engine_ver <> ?").toString();
        String[] selectionArgs = new String[] {
                this.siglibVer, this.engineVer
        };
        this.db.delete("scan_cache", selection, selectionArgs);
    }

}
