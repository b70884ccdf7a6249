/*
 * Stores and looks up multilingual descriptions in a local SQLite table, keyed by a
 * family/type/var triple cut out of a structured key string. saveDescription packs the "zh", "en"
 * and "in" texts into one JSON object, scrambles it with xorCipher and writes it through
 * insertOrReplace. getDescription reverses that path through query. A single instance is shared
 * through getInstance, and avlDbInUseCnt counts reads and writes in progress so that close()
 * leaves the database open while one is running. Schema version 3 drives onCreate and onUpgrade.
 */
package com.cyroza.engine.security.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class VirDesHelper extends SQLiteOpenHelper {

    private static VirDesHelper avlDb;
    /**
     * Incremented before and decremented after each database access in getDescription and
     * saveDescription; close() only reaches SQLiteOpenHelper.close while it reads 0.
     */
    private AtomicInteger avlDbInUseCnt = new AtomicInteger(0);

    private VirDesHelper(Context context) {
        super(context, "vir_des", null, 3);
    }

    public static synchronized VirDesHelper getInstance(Context context) {
        if (avlDb == null) {
            avlDb = new VirDesHelper(context);
        }
        return avlDb;
    }

    /**
     * Each character is XORed with both '^' and '*'. XOR commutes, so the flag only swaps which
     * one is applied first and both calls give the same output. Applying it twice restores the
     * input, which is why saving with true and reading with false round-trip. Null or empty input
     * is returned unchanged.
     */
    private static String xorCipher(String str, boolean z) {
        char c = z ? '^' : '*';
        char c2 = z ? '*' : '^';
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] toCharArray = str.toCharArray();
        for (int i = 0; i < toCharArray.length; i++) {
            toCharArray[i] = (char) ((toCharArray[i] ^ c2) ^ c);
        }
        return new String(toCharArray);
    }

    /**
     * Returns {family, type, var}, taken from regex groups 1, 3 and 4; groups 2 and 5 are matched
     * but dropped. For example "A/B.C.D[E]" gives {"A", "C", "D"}. A key that does not match gives
     * three empty strings.
     */
    private static String[] parseKey(String str) {
        String str2 = "";
        String str3 = "";
        String str4 = "";
        Matcher matcher = Pattern.compile("^(.+?)/(.+?)\\.(.+?)\\.(.+?)\\[(.+?)\\]$").matcher(str);
        if (matcher.find()) {
            str2 = matcher.group(1);
            str3 = matcher.group(3);
            str4 = matcher.group(4);
        }
        return new String[]{str2, str3, str4};
    }

    /**
     * The schema has no unique constraint on the triple, so replace alone would just add a row.
     * Deleting the earlier rows first keeps at most one row per family/type/var.
     */
    private synchronized long insertOrReplace(ContentValues contentValues) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("vir_des", "family = ? and type = ? and var = ?", new String[]{contentValues.getAsString("family"), contentValues.getAsString("type"), contentValues.getAsString("var")});
        return database.replace("vir_des", null, contentValues);
    }

    /**
     * Returns "" when no row matches. The stored value "none" is passed through without
     * unscrambling. Only the first matching row is read.
     */
    public final String getDescription(String str) {
        String[] parseKey = parseKey(str);
        String str2 = "family = ? and type = ? and var = ?";
        String[] selectionArgs = new String[]{parseKey[0], parseKey[1], parseKey[2]};
        String[] strArr = new String[]{"des"};
        this.avlDbInUseCnt.getAndIncrement();
        Cursor query = query(str2, strArr, selectionArgs);
        String description = "";
        if (query != null && query.moveToNext()) {
            description = query.getString(query.getColumnIndex("des"));
            if (!TextUtils.isEmpty(description) && !description.equals("none")) {
                description = xorCipher(description, false);
            }
        }
        if (query != null) {
            query.close();
        }
        this.avlDbInUseCnt.getAndDecrement();
        return description;
    }

    public final void saveDescription(Map<String, String> map, String str) {
        String[] parseKey = parseKey(str);
        // A null or empty map writes nothing. A missing language key gives a null value, and
        // JSONObject.put with a null value leaves that key out of the JSON.
        if (map != null && !map.isEmpty()) {
            ContentValues contentValues = new ContentValues();
            String str2 = map.get("zh");
            String str3 = map.get("en");
            String str4 = map.get("in");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("zh", str2);
                jSONObject.put("en", str3);
                jSONObject.put("in", str4);
            } catch (JSONException e) {
                StringBuilder stringBuilder = new StringBuilder("insertVirDes JSONException:");
                stringBuilder.append(e.getMessage());
            }
            contentValues.put("des", xorCipher(jSONObject.toString(), true));
            StringBuilder stringBuilder2 = new StringBuilder("toString:");
            stringBuilder2.append(jSONObject.toString());
            contentValues.put("family", parseKey[0]);
            contentValues.put("type", parseKey[1]);
            contentValues.put("var", parseKey[2]);
            this.avlDbInUseCnt.getAndIncrement();
            insertOrReplace(contentValues);
            this.avlDbInUseCnt.getAndDecrement();
        }
    }

    /**
     * A null selection gives a null cursor, and getDescription then returns "".
     */
    private synchronized Cursor query(String str, String[] strArr, String[] selectionArgs) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor query;
        if (str == null) {
            query = null;
        } else {
            query = database.query("vir_des", strArr, str, selectionArgs, null, null, null);
        }
        return query;
    }

    @Override
    public final synchronized void close() {
        // While any access is counted as running, the call does nothing, so the database stays
        // open.
        if (this.avlDbInUseCnt.get() == 0) {
            super.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE vir_des( _id INTEGER primary key autoincrement,family TEXT ,var TEXT ,type TEXT ,des TEXT );");
        // The index covers the same three columns used by every lookup and delete.
        sQLiteDatabase.execSQL("CREATE INDEX index_virdes on vir_des (family, type, var);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Moving to a higher version drops the table and rebuilds it empty, so all stored
        // descriptions are lost.
        if (i2 > i) {
            sQLiteDatabase.execSQL("drop table if exists vir_des");
            onCreate(sQLiteDatabase);
        }
    }
}
