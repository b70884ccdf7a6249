/*
 * Runs a drawable's bitmap through the shared icon processor and wraps the result. On the UI
 * thread it asks the app model for the item id at the stored position, finds that item's cell and
 * view, and installs the new drawable and bitmap on it. The large flag decides whether the whole
 * icon is refreshed or only its helper is updated. The launcher's destroyed state is checked
 * before the query and again inside its callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

final class IconApplyRunnable implements Runnable {
    final Drawable drawable;
    final Launcher launcher;
    /**
     * Position is the key for queryItemId and also the first argument to getViewForId and
     * getContainerType.
     */
    final int position;
    final boolean large;

    IconApplyRunnable(Drawable drawable, Launcher launcher, int position, boolean large) {
        this.drawable = drawable;
        this.launcher = launcher;
        this.position = position;
        this.large = large;
    }

    @Override
    public final void run() {
        // Works only on a BitmapDrawable; any other type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        final Bitmap scaled = AppInfoManager.getInstance().iconProcessor.process(bitmap);
        // The drawable is built here so the UI thread only assigns it.
        final BitmapDrawable scaledDrawable = new BitmapDrawable(launcher.getResources(), scaled);
        launcher.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The launcher can be destroyed between posting and running, so nothing is done
                // then.
                if (!launcher.isDestroyed()) {
                    AppModel appModel = launcher.appModel;
                    int position = IconApplyRunnable.this.position;
                    Launcher launcher = IconApplyRunnable.this.launcher;
                    int index = IconApplyRunnable.this.position;
                    BitmapDrawable drawable = scaledDrawable;
                    Bitmap scaledBitmap = scaled;
                    boolean large = IconApplyRunnable.this.large;
                    // Checked again inside the callback so a destroyed launcher is not touched
                    // even if the item id arrives later.
                    appModel.queryItemId(position, itemId -> {
                        if (!launcher.isDestroyed()) {
                            int cellIndex = launcher.workspace.getCellIndex(itemId, false);
                            AppModel appModel2 = launcher.appModel;
                            // A null view or one that is not a BubbleTextView leaves the item
                            // unchanged.
                            View view = launcher.getViewForId(index, cellIndex, AppModel.getContainerType(index));
                            // The drawable and the shortcut info's iconBitmap are both set so the
                            // shown icon and the stored one match.
                            if (view != null && view instanceof BubbleTextView) {
                                ((BubbleTextView) view).setIconDrawable(drawable);
                                ((BubbleTextView) view).getShortcutInfo().iconBitmap = scaledBitmap;
                                // Large icons get a full refreshIcon, while others only have their
                                // iconHelper updated.
                                if (large) {
                                    ((BubbleTextView) view).refreshIcon();
                                } else {
                                    ((BubbleTextView) view).iconHelper.update();
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
