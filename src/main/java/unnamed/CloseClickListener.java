/*
 * Click handler for the phone master close action that logs a close event and then dismisses the
 * exit dialog, asking for the exit page ad.
 */
package unnamed;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    private final DesktopTipsManager desktopTips;

    public CloseClickListener(DesktopTipsManager desktopTipsManager) {
        this.desktopTips = desktopTipsManager;
    }

    @Override
    public void onClick(View view) {
        TopicEventLogger.logEvent("topic-1530263739436-373", "phone_master_close_click");
        desktopTips.dismissExitDialog(true);
    }
}
