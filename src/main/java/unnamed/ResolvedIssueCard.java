/*
 * Action with priority 4 that turns auto-update on, logs the resolution as an analytics event and
 * reports completion at once, before execute returns.
 */
package unnamed;

import android.content.Context;

public final class ResolvedIssueCard extends ScanAction {
    @Override
    public final int getPriority() {
        return 4;
    }

    @Override
    public final void execute(Context context) {
        ScanPreferences.setAutoUpdateEnabled(true);
        Analytics.logEvent("VirusScan_ScanResultPage_Issues_Resolved", new String[]{
                "Type", "AutoUpdate"
        });
        if (callback != null) {
            callback.onCompleted();
        }
    }
}
