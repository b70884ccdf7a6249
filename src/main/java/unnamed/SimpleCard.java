/*
 * A scan-result action that turns on install scanning, logs the resolved issue and tells its
 * callback, if one is set.
 */
package unnamed;

import android.content.Context;

/** Turns on scanning of newly installed apps. */
public final class SimpleCard extends ScanAction {
    @Override
    public int getPriority() {
        // Fixed priority 3 among ScanAction subclasses.
        return 3;
    }

    @Override
    public void execute(Context context) {
        ScanPreferences.setInstallScanEnabled(true);
        Analytics.logEvent("VirusScan_ScanResultPage_Issues_Resolved", "Type", "RealtimeProtection");
        if (callback != null) {
            callback.onCompleted();
        }
    }
}
