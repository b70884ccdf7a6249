package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusSettingsActivity;

/** Closes the settings' update dialog. */
public final class CancelClickListener2 implements View.OnClickListener {
    private final AntivirusSettingsActivity activity;
    private final AlertDialog dialog;

    public CancelClickListener2(AntivirusSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
