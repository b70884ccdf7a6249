/*
 * Every overload ends in show(CharSequence, int). An int id is turned into its string on the
 * caller's thread. The toast itself is made and shown in a Runnable given to
 * DelayedExecutor.runOnMainThread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Toasts on the app context; may be called from any thread. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        show(AppContextProvider.getContext().getString(resId), duration);
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(final CharSequence text, final int duration) {
        DelayedExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The context is read when the runnable runs, not when show is called.
                Context context = AppContextProvider.getContext();
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
