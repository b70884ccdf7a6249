/*
 * Wraps a finished icon bitmap in a BitmapDrawable, sets it on a BubbleTextView and forces a
 * redraw. BitmapLoadRunnable posts it through DelayedExecutor.runOnUiThread once the bitmap is
 * built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

final class BitmapApplyRunnable implements Runnable {
    private final Launcher launcher;
    private final BubbleTextView view;
    private final Bitmap bitmap;

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        BubbleTextView view = this.view;
        Bitmap bitmap = this.bitmap;
        // Once the launcher activity is destroyed the update is dropped, so a view of a dead
        // activity is never changed.
        if (!launcher.isDestroyed()) {
            view.setIconDrawable(new BitmapDrawable(launcher.getResources(), bitmap));
            view.invalidate();
        }
    }

    BitmapApplyRunnable(Launcher launcher, BubbleTextView view, Bitmap bitmap) {
        this.launcher = launcher;
        this.view = view;
        this.bitmap = bitmap;
    }
}
