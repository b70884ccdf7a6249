/*
 * Click listener that hands any click to the result activity's static onResolveAllClicked for the
 * activity it was created with; the clicked view itself is not passed on.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;

public final class ResultClickListener implements View.OnClickListener {
    private final AntivirusScanResultActivity activity;

    private ResultClickListener(AntivirusScanResultActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AntivirusScanResultActivity activity) {
        return new ResultClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        AntivirusScanResultActivity.onResolveAllClicked(activity);
    }
}
