/*
 * Click listener that ignores the clicked view and calls the static AntivirusActivity.openFileScan
 * with the activity given to create. The listener holds that activity for as long as the view
 * keeps the listener.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

/** Opens the file scan from the scan screen. */
public final class FileScanClickListener implements View.OnClickListener {
    private final AntivirusActivity activity;

    private FileScanClickListener(AntivirusActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AntivirusActivity antivirusActivity) {
        return new FileScanClickListener(antivirusActivity);
    }

    @Override
    public final void onClick(View view) {
        AntivirusActivity.openFileScan(activity);
    }
}
