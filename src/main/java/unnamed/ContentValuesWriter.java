/*
 * Runnable that hands a prepared ContentValues row to IconCache.writeContentValues when run,
 * letting the database write be queued and executed later.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;

final class ContentValuesWriter implements Runnable {
    private final ContentValues values;
    private final ComponentName componentName;

    private ContentValuesWriter(ContentValues values, ComponentName componentName) {
        this.values = values;
        this.componentName = componentName;
    }

    /**
     * Static factory returning the plain Runnable type; nothing is written until run() is called.
     */
    public static Runnable create(ContentValues values, final ComponentName componentName) {
        return new ContentValuesWriter(values, componentName);
    }

    public final void run() {
        IconCache.writeContentValues(this.values);
    }
}
