/*
 * Click listener that cancels the dialog it was built with; cancel() also fires the dialog's
 * cancel listener before dismissing it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
