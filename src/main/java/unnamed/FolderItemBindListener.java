/*
 * Model change listener that passes each bound item view to the static
 * SharedFolderItemBinder.onItemBound.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolderItemBinder;

public final class FolderItemBindListener implements AppModel.ModelChangeListener {
    private final SharedFolderItemBinder binder;

    public FolderItemBindListener(SharedFolderItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onItemBindComplete(View item) {
        SharedFolderItemBinder.onItemBound(item);
    }
}
