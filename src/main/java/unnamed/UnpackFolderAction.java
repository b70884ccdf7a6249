/*
 * Deferred folder unpack that ActionSheetClickListener hands to TipManager. When run, it removes
 * the folder item and its view through the launcher, then calls detachItem on the same folder info
 * and logs an UNPACK action event.
 */
package unnamed;

import android.view.View;

final class UnpackFolderAction implements Runnable {
    private final ActionSheetClickListener host;
    private final FeatureInfo folderInfo;
    private final View view;

    private UnpackFolderAction(ActionSheetClickListener host, FeatureInfo folderInfo, View view) {
        this.host = host;
        this.folderInfo = folderInfo;
        this.view = view;
    }

    public static Runnable create(ActionSheetClickListener host, FeatureInfo folderInfo, View view) {
        return new UnpackFolderAction(host, folderInfo, view);
    }

    @Override
    public final void run() {
        // Removal comes before detachItem. Both use the folder info captured at creation, unlike
        // RemoveFolderAction, which reads it at run time.
        this.host.launcher.removeItem(this.folderInfo, this.view);
        this.host.launcher.detachItem(this.folderInfo);
        Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "UNPACK"});
    }
}
