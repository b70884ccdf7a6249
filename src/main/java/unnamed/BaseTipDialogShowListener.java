/*
 * Relays the dialog's show event to the owning TipDialog's onShow hook; TipDialog.createDialog
 * attaches it after the dialog is built.
 */
package unnamed;

import android.content.DialogInterface;

final class BaseTipDialogShowListener implements DialogInterface.OnShowListener {

	final TipDialog tipDialog;

	BaseTipDialogShowListener(TipDialog tipDialog) {
		this.tipDialog = tipDialog;
	}

	@Override public final void onShow(DialogInterface dialogInterface) {
		String unused = TipDialog.TAG;
		this.tipDialog.onShow();
	}
}
