package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view shown as the call alert. It tells the alert listener when it becomes visible and when
 * it closes, and why.
 */
public abstract class CallAlertWindow extends FrameLayout {

    public enum AlertCloseReason {
        /**
         * ACTIVITY_DESTROY means the host activity is already going away, so close() must not
         * finish it.
         */
        BACK, CLOSE, BUTTON, ACTIVITY_DESTROY
    }

    public CallAlertWindow(Context context) {
        super(context);
    }

    public abstract void onVisible();

    public abstract void close(AlertCloseReason reason);
}
