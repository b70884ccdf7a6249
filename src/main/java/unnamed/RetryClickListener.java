package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusSettingsActivity;

/** Closes the failed update dialog and opens a new one, as a tap on the update row does. */
public final class RetryClickListener implements View.OnClickListener {
    private final AntivirusSettingsActivity activity;
    private final AlertDialog dialog;

    public RetryClickListener(AntivirusSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the old dialog is gone before the new one opens.
        dialog.dismiss();
        // Replays the activity's own click handling for this view, so the retry takes the same
        // path as a tap.
        activity.onClick(activity.findViewById(2131886630));
    }
}
