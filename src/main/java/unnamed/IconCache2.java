package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * The second icon cache (icon pack previews); its work runs on the model's worker thread
 * through handler.
 */
public class IconCache2 extends BaseIconCache {
    /** The icon update posted last; FeatureEventJob cancels it when a newer one comes. */
    public IconUpdateTask pendingTask;

    public IconCache2(Context context, AppSettings appSettings) {
        super(context, appSettings);
    }

    /**
     * Gives the desktop shortcuts of a component the picture at iconUrl as their icon. Runs on
     * the worker thread; does nothing once cancelled.
     */
    public final class IconUpdateTask implements Runnable {
        final ComponentName component;
        final String iconUrl;
        public volatile boolean cancelled;

        public IconUpdateTask(ComponentName component, String iconUrl) {
            this.component = component;
            this.iconUrl = iconUrl;
        }

        @Override
        public void run() {
            if (cancelled || component == null || TextUtils.isEmpty(iconUrl)) {
                return;
            }
            Bitmap picture = null;
            try {
                InputStream in = new URL(iconUrl).openStream();
                try {
                    picture = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (picture == null || cancelled) {
                return;
            }
            int size = Math.max(1, targetSize);
            final Bitmap icon = Bitmap.createScaledBitmap(picture, size, size, true);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    AppModel model = AppInfoManager.getInstance().launcherModel;
                    Launcher launcher = model.callbacks == null ? null : model.callbacks.get();
                    for (ItemBase item : model.getWorkspaceItems()) {
                        if (item instanceof ShortcutInfo2 && component.equals(item.getComponentName())) {
                            ((ShortcutInfo2) item).iconBitmap = icon;
                            if (launcher != null) {
                                launcher.refreshShortcut(item);
                            }
                        }
                    }
                }
            });
        }
    }
}
