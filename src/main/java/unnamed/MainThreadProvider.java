/*
 * Holds one Handler bound to the main looper, created when HandlerHolder's class initializes. Work
 * posted through HandlerHolder.get().handler runs on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The ads library's shared main-thread handler. */
public final class MainThreadProvider {
    private MainThreadProvider() {
    }

    public static final class HandlerHolder {
        private static final HandlerHolder INSTANCE = new HandlerHolder();

        public final Handler handler = new Handler(Looper.getMainLooper());

        private HandlerHolder() {
        }

        public static HandlerHolder get() {
            return INSTANCE;
        }
    }
}
