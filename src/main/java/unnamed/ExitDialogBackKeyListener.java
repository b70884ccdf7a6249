/*
 * Key listener for the exit dialog that reads the manager's lastBackPressTime to decide whether a
 * back press closes the dialog through DesktopTipsManager. create wraps a manager in a new
 * listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Back key on DesktopTipsManager's exit dialog.
 */
public final class ExitDialogBackKeyListener implements DialogInterface.OnKeyListener {

    private final DesktopTipsManager desktopTips;

    private ExitDialogBackKeyListener(DesktopTipsManager desktopTipsManager) {
        this.desktopTips = desktopTipsManager;
    }

    public static DialogInterface.OnKeyListener create(DesktopTipsManager desktopTipsManager) {
         return new ExitDialogBackKeyListener(desktopTipsManager);
     }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = SystemClock.elapsedRealtime();
            // The field is compared with elapsedRealtime, so it must come from the same clock. For
            // example, a last press at 10,000 ms and now at 11,500 ms gives 1,500 < 2000, so false
            // leaves the key to the dialog's own handling.
            if (now - desktopTips.lastBackPressTime < 2000) {
                return false;
            }
            // Later back presses close the dialog through the manager and consume the key.
            desktopTips.dismissExitDialog(true);
            return true;
        } else {
            // Every other key is consumed, so the dialog never acts on it.
            return true;
        }
    }
}
