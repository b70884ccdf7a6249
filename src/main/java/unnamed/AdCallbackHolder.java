package unnamed;

import android.os.Handler;

/** A listener of AdAdapterManager's load mode, with the handler its callbacks run on. */
final class AdCallbackHolder {
    interface Listener {
        void onLoadModeChanged(int mode);
    }

    /**
     * Mode changes are handed to this handler, so the listener hears them on its thread.
     */
    final Handler handler;
    final Listener listener;

    AdCallbackHolder(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
