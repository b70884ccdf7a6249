/*
 * Click listener holding one AntivirusActivity; each click on the view it is attached to calls
 * AntivirusActivity.openScanResult for that activity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class CleanClickListener implements View.OnClickListener {
    private final AntivirusActivity activity;

    private CleanClickListener(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static View.OnClickListener create(AntivirusActivity antivirusActivity) {
        return new CleanClickListener(antivirusActivity);
    }

    @Override
    public final void onClick(View view) {
        AntivirusActivity.openScanResult(this.activity);
    }
}
