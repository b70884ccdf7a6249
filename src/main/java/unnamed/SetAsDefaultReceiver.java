/*
 * Receives a broadcast and passes ReceiverDispatcher two tasks: a launcher check bound to this
 * receiver and context, and the shared float-window close task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class SetAsDefaultReceiver implements BroadcastCallback {
    /**
     * Written by LauncherCheckTask to throttle updates to one per 3200 ms.
     */
    static long lastShowTime;
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ReceiverDispatcher receiverHelper = new ReceiverDispatcher();

    @Override
    public final void onReceive(Context context, Intent intent) {
        receiverHelper.dispatch(intent, LauncherCheckTask.create(this, context), FloatWindowCloseTask.getInstance());
    }
}
