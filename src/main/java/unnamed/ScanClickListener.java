/*
 * Click listener holding one AntivirusActivity; each click on its view calls
 * AntivirusActivity.startVirusScan for that activity, regardless of which view fired.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ScanClickListener implements View.OnClickListener {
    private final AntivirusActivity activity;

    private ScanClickListener(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static View.OnClickListener create(AntivirusActivity antivirusActivity) {
        return new ScanClickListener(antivirusActivity);
    }

    @Override
    public final void onClick(View view) {
        AntivirusActivity.startVirusScan(this.activity);
    }
}
