/*
 * On dismiss, removes the dialog from TipDialog's shared activeDialogs list, runs the owner's
 * onDismiss hook, then reports a tip_dismiss event.
 */
package unnamed;

import android.content.DialogInterface;

final class BaseTipDialogDismissListener implements DialogInterface.OnDismissListener {

	final TipDialog tipDialog;

	BaseTipDialogDismissListener(TipDialog tipDialog) {
		this.tipDialog = tipDialog;
	}

	@Override public final void onDismiss(DialogInterface dialogInterface) {
		String unused = TipDialog.TAG;
		TipDialog.activeDialogs.remove(this.tipDialog.dialog);
		this.tipDialog.onDismiss();
		EventReporter.report("tip_dismiss");
	}
}
