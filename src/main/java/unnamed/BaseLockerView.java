/*
 * Base for a locker view that keeps the container given in attachContainer and brackets "Locker"
 * usage logging between attach and stopKeepAlive. getAppContext needs attachContainer first, since
 * container starts out null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class BaseLockerView {
    protected ViewGroup container;

    public void attachContainer(ViewGroup viewGroup, Bundle bundle) {
        this.container = viewGroup;
        UsageLogger.logStart("Locker");
    }

    public final ViewGroup getContainer() {
        return this.container;
    }

    protected final Context getAppContext() {
        return this.container.getContext();
    }

    public void stopKeepAlive(Context context, boolean visible) {
        boolean alive = false;
        // visible maps to 0 and hidden maps to 4, so alive ends up equal to visible. The event is
        // posted only when a keep-alive helper exists, but logEnd always runs.
        int visibility = visible ? 0 : 4;
        LockScreenManager lockScreenManager = LockScreenManager.getInstance();
        if (lockScreenManager.keepAlive != null) {
            KeepAliveHelper keepAliveHelper = lockScreenManager.keepAlive;
            if ((visibility & 4) == 0) {
                alive = true;
            }
            keepAliveHelper.setAlive(alive);
            EventDispatcher.post("stop_keep_alive");
        }
        UsageLogger.logEnd("Locker");
    }
}
