package unnamed;

import android.content.Intent;

/**
 * Sorts "close system dialogs" broadcasts by their reason: the home key runs the first task, any
 * other reason (recent apps, lock, ...) the second.
 */
final class ReceiverDispatcher {
    void dispatch(Intent intent, Runnable onHomeKey, Runnable onOtherReason) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            onHomeKey.run();
        } else if (reason != null) {
            onOtherReason.run();
        }
    }
}
