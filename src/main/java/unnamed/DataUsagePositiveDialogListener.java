/*
 * Dialog button listener that forwards a click to DataUsageAcquireActivity.onDialogPositiveClick
 * with the activity captured when it was created.
 */
package unnamed;

import android.content.DialogInterface;

import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageAcquireActivity;

public final class DataUsagePositiveDialogListener implements DialogInterface.OnClickListener {
    private final DataUsageAcquireActivity activity;

    private DataUsagePositiveDialogListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a separate listener holding the given activity.
     */
    public static DialogInterface.OnClickListener create(DataUsageAcquireActivity activity) {
        return new DataUsagePositiveDialogListener(activity);
    }

    /**
     * The dialog and the button index are ignored, so the same handler runs whichever button this
     * listener is attached to.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DataUsageAcquireActivity.onDialogPositiveClick(activity);
    }
}
