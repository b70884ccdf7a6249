/*
 * Handles a successful spam mark by showing a short toast centered on screen, then logging an
 * analytics event.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

public final class SpamMarkedCallback implements SpamCallback {
    final CallAssistant callAssistant;

    public SpamMarkedCallback(CallAssistant callAssistant) {
        this.callAssistant = callAssistant;
    }

    @Override
    public final void onMarkedSpam() {
        Toast toast = Toast.makeText(AppContextProvider.getContext(), R.string.acb_phone_mark_as_spam_successful_toast, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        SpamReportAnalytics.logEvent("ColorPhone_MarkedSpam_Send");
    }
}
