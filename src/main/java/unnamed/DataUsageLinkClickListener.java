/*
 * Click listener for a view that forwards each click to the static
 * DataUsageAcquireActivity.onLinkClick handler, passing the activity captured at creation.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageAcquireActivity;

public final class DataUsageLinkClickListener implements View.OnClickListener {
    private final DataUsageAcquireActivity activity;

    private DataUsageLinkClickListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity. The clicked view is not used
     * by the handler.
     */
    public static View.OnClickListener create(DataUsageAcquireActivity activity) {
        return new DataUsageLinkClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        DataUsageAcquireActivity.onLinkClick(activity);
    }
}
