/*
 * Button handler for the unlock-success dialog. OK removes the lock window, which UnlockListener
 * leaves in place while the dialog shows, and closes the dialog. Cancel does nothing, since the
 * dialog is built with no second button label.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.applock.lockscreen.LockScreenDialogFloatWindow;

final class UnlockDialogListener implements LockScreenDialogFloatWindow.DialogButtonListener{
    
    final UnlockListener owner;

    UnlockDialogListener(UnlockListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        owner.cache.lockWindow.removeFromWindow();
        owner.cache.unlockSuccessDialog.dismiss();

    }

    @Override
    public final void onCancel() {
    }

}
