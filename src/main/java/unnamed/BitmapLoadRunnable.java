/*
 * Builds a themed icon bitmap from a drawable and posts a BitmapApplyRunnable through
 * DelayedExecutor.runOnUiThread to put it on the view. IconApplier creates it and hands it to
 * DelayedExecutor.execute.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

final class BitmapLoadRunnable implements Runnable {
    private final Drawable drawable;
    private final Launcher launcher;
    private final BubbleTextView view;

    @Override
    public final void run() {
        Drawable drawable = this.drawable;
        Launcher launcher = this.launcher;
        BubbleTextView view = this.view;
        // The cast needs a BitmapDrawable; any other drawable type throws ClassCastException. The
        // raw bitmap goes through the shared icon processor first, then
        // DisplayUtils.createIconBitmap sizes it for this launcher.
        Bitmap bitmap = AppInfoManager.getInstance().iconProcessor.process(((BitmapDrawable) drawable).getBitmap());
        Bitmap result = DisplayUtils.createIconBitmap(bitmap, launcher);
        // The view is touched only in the posted runnable, not here.
        DelayedExecutor.runOnUiThread(new BitmapApplyRunnable(launcher, view, result));
    }

    private BitmapLoadRunnable(Drawable drawable, Launcher launcher, BubbleTextView view) {
        this.drawable = drawable;
        this.launcher = launcher;
        this.view = view;
    }

    public static Runnable create(Drawable drawable, Launcher launcher, BubbleTextView view) {
        return new BitmapLoadRunnable(drawable, launcher, view);
    }
}
