/*
 * On the back key, this dialog key listener drops the usage-access dialog held by the guide and
 * closes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    final UsageAccessGuide usageGuide;
    final Activity activity;

    public BackKeyListener(UsageAccessGuide usageGuide, Activity activity) {
        this.usageGuide = usageGuide;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The event action is not checked, so both the press and the release of one back key reach
        // these calls; dismissDialog nulls the dialog, so the second call finds nothing to
        // dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            usageGuide.dismissDialog(activity);
            activity.finish();
        }
        return false;
    }
}
