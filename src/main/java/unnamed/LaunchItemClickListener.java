/*
 * Dialog click handler that launches the view it was built with through Launcher.launchItem,
 * whichever dialog or button triggered it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class LaunchItemClickListener
        implements DialogInterface.OnClickListener {
    final View view;
    final Launcher launcher;

    LaunchItemClickListener(Launcher paramLauncher, View paramView) {
        this.launcher = paramLauncher;
        this.view = paramView;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.launcher.launchItem(this.view);
    }
}
