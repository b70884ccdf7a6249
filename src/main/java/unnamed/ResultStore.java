/*
 * Reads and updates scan results in the Results table, which the constructor creates if absent
 * because the helper's onCreate does nothing. Rows map to and from ScanResult.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ResultStore {

    ResultsDbHelper helper;

    public ResultStore() {
        helper = new ResultsDbHelper(AppContextProvider.getContext());
        helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS Results (app_name text, package_name text, danger_level integer, path text, virus_name text, ignored integer, timestamp long)");
    }

    /**
     * Rewrites the rows that match by package name, or by path when the package name is empty;
     * rows are only changed here, never inserted.
     */
    public final void updateResult(ScanResult result) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        try {
            if (! TextUtils.isEmpty(result.packageName)) {
                db.update("Results", result.toContentValues(), "package_name = ?", new String[] {result.packageName});
            } else {
                db.update("Results", result.toContentValues(), "path = ?", new String[] {result.path});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public final List<ScanResult> loadResults() {
        List<ScanResult> results = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.query("Results", null, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                results.add(new ScanResult(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }
}
