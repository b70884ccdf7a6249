/*
 * Runnable that calls SharedFolderItemBinder.afterItemBound with the view captured by create.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolderItemBinder;

public final class FolderItemRunnable implements Runnable {
    private final View view;

    private FolderItemRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new FolderItemRunnable(view);
    }

    @Override
    public void run() {
        SharedFolderItemBinder.afterItemBound(view);
    }
}
