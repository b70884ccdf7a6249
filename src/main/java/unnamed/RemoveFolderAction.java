/*
 * Deferred folder removal that ActionSheetClickListener hands to TipManager. When run, it removes
 * the folder through the host's launcher, then logs the action-sheet click and a folder-removed
 * event.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderIcon;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

final class RemoveFolderAction implements Runnable {
    private final ActionSheetClickListener host;
    private final FolderIcon icon;
    private final View view;

    private RemoveFolderAction(ActionSheetClickListener host, FolderIcon icon, View view) {
        this.host = host;
        this.icon = icon;
        this.view = view;
    }

    public static Runnable create(ActionSheetClickListener host, FolderIcon icon, View view) {
        return new RemoveFolderAction(host, icon, view);
    }

    @Override
    public final void run() {
        // The folder info is read from the icon at run time, not when the action was created, so
        // it reflects the icon's state when the tip callback fires.
        host.launcher.removeItem(icon.getFolderInfo(), view);
        Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
        // Logged after removal, using the same folder info.
        SharedFolder.logFolderEventWithFlag("Desktop_Folder_Removed", true, icon.getFolderInfo());
    }
}
