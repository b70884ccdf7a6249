/*
 * Builds and registers, in its constructor, a receiver for close-system-dialogs broadcasts that
 * returns the launcher to its workspace, and keeps that context and receiver in public fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The receiver a launcher registers while bound: closing the system dialogs (the home key)
 * brings it back to its desktop.
 */
public final class ReceiverRegistration {
    public final Context context;
    public final BroadcastReceiver receiver;

    public ReceiverRegistration(final Launcher launcher) {
        this.context = launcher;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts can still arrive after the launcher is destroyed; they are ignored
                // then.
                if (!launcher.isDestroyed()) {
                    launcher.showWorkspace(-1, false, null);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The overload taking an export flag exists from API 33; the broadcast comes from the
        // system, so the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            launcher.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            launcher.registerReceiver(receiver, filter);
        }
    }
}
