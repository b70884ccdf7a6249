/*
 * Forwards a cancel of the dialog to the owning TipDialog's onCancel hook; TipDialog.createDialog
 * registers it on the builder.
 */
package unnamed;

import android.content.DialogInterface;

final class BaseTipDialogCancelListener implements DialogInterface.OnCancelListener {

	final TipDialog tipDialog;

	BaseTipDialogCancelListener(TipDialog tipDialog) {
		this.tipDialog = tipDialog;
	}

	@Override public final void onCancel(DialogInterface dialogInterface) {
		String unused = TipDialog.TAG;
		this.tipDialog.onCancel();
	}
}
