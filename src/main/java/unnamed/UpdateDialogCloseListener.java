/*
 * A click listener holding an activity and its dialog; a click dismisses the dialog unless that
 * activity is finishing.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusSettingsActivity;

/** Closes the settings' update dialog. */
public final class UpdateDialogCloseListener implements View.OnClickListener {
    private final AntivirusSettingsActivity activity;
    private final AlertDialog dialog;

    public UpdateDialogCloseListener(AntivirusSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // While the activity is finishing, the click does nothing.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
