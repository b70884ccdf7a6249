/*
 * Deletes the file first, whether or not a callback is set, then reports success as onCompleted
 * and any failed delete, such as a missing file, as onCancelled.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Deletes a flagged APK file found by the file scan. */
public final class IgnorableCard extends ScanAction {
    private final String path;

    public IgnorableCard(String path) {
        this.path = path;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void execute(Context context) {
        boolean deleted = new File(path).delete();
        if (callback == null) {
            return;
        }
        if (deleted) {
            callback.onCompleted();
        } else {
            callback.onCancelled();
        }
    }
}
