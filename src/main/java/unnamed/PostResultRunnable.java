/*
 * Delivers a load result on the handler's thread: onSuccess with a non-null bitmap, onFailure
 * otherwise, and nothing at all if the loader was cancelled after posting.
 */
package unnamed;

import android.graphics.Bitmap;

final class PostResultRunnable implements Runnable {
    final Bitmap bitmap;
    final LoadRunnable loadRunnable;
    final TaskError error;
    PostResultRunnable(LoadRunnable loadRunnable, Bitmap bitmap, TaskError loadError) {
        this.loadRunnable = loadRunnable;
        this.bitmap = bitmap;
        this.error = loadError;
    }

    @Override
    public final void run() {
        if (!this.loadRunnable.loader.cancelled) {
            if (this.bitmap != null) {
                this.loadRunnable.callback.onSuccess(this.bitmap);
            } else {
                this.loadRunnable.callback.onFailure();
            }
        }
    }
}
