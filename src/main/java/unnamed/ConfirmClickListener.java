/*
 * Dialog click handler for whatever button it is attached to. It resolves the stored package name
 * through AppModel.lookupPackage and passes the result, with the stored ProgressView and item, to
 * Launcher.launchIntentSafely.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener
        implements DialogInterface.OnClickListener {
    final String packageName;
    final ProgressView view;
    final AppInfoItem item;
    final Launcher launcher;

    ConfirmClickListener(Launcher paramLauncher, ProgressView paramProgressView, String paramString, AppInfoItem paramAppInfoItem) {
        this.launcher = paramLauncher;
        this.view = paramProgressView;
        this.packageName = paramString;
        this.item = paramAppInfoItem;
    }

    /**
     * The dialog and the button index are ignored, and the package lookup happens at click time
     * rather than at construction.
     */
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.launcher.launchIntentSafely(this.view, AppModel.lookupPackage(this.packageName), this.item);
    }
}
