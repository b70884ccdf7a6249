/*
 * Handles a click on the grant button: it logs the click, closes the guide's dialog, opens the
 * usage-access settings guide, runs an optional callback, and then forgets the dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class GrantClickListener implements View.OnClickListener {
    final UsageAccessGuide usageGuide;
    final Activity activity;
    final Runnable callback;

    public GrantClickListener(UsageAccessGuide usageGuide, Activity activity, Runnable callback) {
        this.usageGuide = usageGuide;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        //统计 AppLock_Grant_Dialog_Enable_Click
        Analytics.logEvent("AppLock_Grant_Dialog_Enable_Click");
        // A destroyed activity skips the dismiss, but the dialog reference is still cleared at the
        // end.
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            usageGuide.dialog.dismiss();
        }
        usageGuide.showUsageAccessGuide(activity);
        if (callback != null) {
            callback.run();
        }
        usageGuide.dialog = null;
    }
}
