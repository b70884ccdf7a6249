package unnamed;

import android.content.Context;

/**
 * The call alert view under the name CallIdleAlertActivity uses; all of it is CallAlertWindow.
 */
public abstract class AlertCloseEvent extends CallAlertWindow {
    public AlertCloseEvent(Context context) {
        // Only passes the context on to CallAlertWindow.
        super(context);
    }
}
