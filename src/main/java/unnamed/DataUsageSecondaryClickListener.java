/*
 * View click listener that passes each click to the static
 * DataUsageAcquireActivity.onSecondaryButtonClick handler, together with the activity captured at
 * creation.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageAcquireActivity;

public final class DataUsageSecondaryClickListener implements View.OnClickListener {
    private final DataUsageAcquireActivity activity;

    private DataUsageSecondaryClickListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener. The handler receives the activity only, not the clicked
     * view.
     */
    public static View.OnClickListener create(DataUsageAcquireActivity activity) {
        return new DataUsageSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        DataUsageAcquireActivity.onSecondaryButtonClick(activity);
    }
}
