/*
 * Holds three Runnables. IconUpdateTask downloads a picture and swaps it into matching desktop
 * shortcuts on the main thread. LoadTask labels and sorts launcher activities and replays them to
 * a Listener. ApplyTask upserts per-profile enabled flags in one database transaction. Icon sizes
 * come from targetSize.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The second icon cache (icon pack previews); its work runs on the model's worker thread
 * through handler.
 */
public class IconPackCache extends BaseIconCache {
    /** The icon update posted last; FeatureEventJob cancels it when a newer one comes. */
    public IconUpdateTask pendingTask;

    public IconPackCache(Context context, AppSettings appSettings) {
        super(context, appSettings);
    }

    /**
     * Gives the desktop shortcuts of a component the picture at iconUrl as their icon. Runs on
     * the worker thread; does nothing once cancelled.
     */
    public final class IconUpdateTask implements Runnable {
        final ComponentName component;
        final String iconUrl;
        /**
         * Volatile because cancel is set from another thread while the worker and then the main
         * thread read it.
         */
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
                // The stream is closed in the finally even when decoding throws; any failure is
                // only printed and leaves picture null, which ends the task.
                InputStream in = new URL(iconUrl).openStream();
                try {
                    picture = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checked again after the download, which may be slow, so that a task cancelled
            // meanwhile updates nothing.
            if (picture == null || cancelled) {
                return;
            }
            // At least 1 so that a zero or unset target size never reaches createScaledBitmap,
            // which rejects sizes of 0.
            int size = Math.max(1, targetSize);
            final Bitmap icon = Bitmap.createScaledBitmap(picture, size, size, true);
            // Workspace items and the launcher are touched on the main thread, where cancellation
            // is checked a third time.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    AppModel model = AppInfoManager.getInstance().launcherModel;
                    // Without a live launcher, matching shortcuts still get the new bitmap but are
                    // not redrawn now.
                    Launcher launcher = model.callbacks == null ? null : model.callbacks.get();
                    for (ItemBase item : model.getWorkspaceItems()) {
                        // Only DesktopShortcut items whose component equals the task's are
                        // changed; other item kinds are skipped.
                        if (item instanceof DesktopShortcut && component.equals(item.getComponentName())) {
                            ((DesktopShortcut) item).iconBitmap = icon;
                            if (launcher != null) {
                                launcher.refreshShortcut(item);
                            }
                        }
                    }
                }
            });
        }
    }

    /** Hears a load of launcher apps for the icon pack settings: each app in turn, then the end. */
    public interface Listener {
        void onItemToggled(AppEntry entry);

        void onDone();
    }

    /**
     * Reads the label of each launcher activity on the worker thread, then hands each app, in
     * label order, and the end to listener on the main thread.
     */
    public static final class LoadTask implements Runnable {
        private final IconPackCache cache;
        private final List<ResolveInfo> resolveInfos;
        private final Listener listener;

        public LoadTask(IconPackCache cache, List<ResolveInfo> resolveInfos, ActionSheetCallback user, Listener listener) {
            this.cache = cache;
            this.resolveInfos = resolveInfos;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Labels are loaded here, off the main thread; entries are collected first so that the
            // listener sees them only once they are sorted.
            PackageManager pm = cache.context.getPackageManager();
            final List<AppEntry> entries = new ArrayList<>();
            for (ResolveInfo info : resolveInfos) {
                AppEntry entry = new AppEntry();
                entry.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                entry.label = String.valueOf(info.loadLabel(pm));
                entries.add(entry);
            }
            // The order comes from AppEntry's natural ordering.
            Collections.sort(entries);
            // One posted runnable delivers every entry and then onDone, so nothing else on the
            // main thread runs between them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (AppEntry entry : entries) {
                        listener.onItemToggled(entry);
                    }
                    listener.onDone();
                }
            });
        }
    }

    /**
     * Stores in the icon_pack table which apps of the user show the icon pack's icon (enabled 1)
     * and which their system icon (enabled 0).
     */
    public static final class ApplyTask implements Runnable {
        private final IconPackCache cache;
        private final Set<ComponentName> enabled;
        private final ActionSheetCallback user;
        private final Set<ComponentName> disabled;

        public ApplyTask(IconPackCache cache, Set<ComponentName> enabled, ActionSheetCallback user, Set<ComponentName> disabled) {
            this.cache = cache;
            this.enabled = enabled;
            this.user = user;
            this.disabled = disabled;
        }

        @Override
        public void run() {
            UserManager userManager = (UserManager) cache.context.getSystemService(Context.USER_SERVICE);
            // Rows are keyed by the profile's serial number, so each user profile keeps its own
            // flags.
            long profileId = userManager.getSerialNumberForUser(user.user);
            SQLiteDatabase db = DB_HELPER.getWritableDatabase();
            // Both sets are written in one transaction: if any write throws, endTransaction runs
            // without success being set and nothing is kept.
            db.beginTransaction();
            try {
                for (ComponentName component : enabled) {
                    store(db, component, profileId, 1);
                }
                // The disabled set is written second, so a component in both sets ends with
                // enabled 0.
                for (ComponentName component : disabled) {
                    store(db, component, profileId, 0);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private static void store(SQLiteDatabase db, ComponentName component, long profileId, int enabled) {
            ContentValues values = new ContentValues();
            values.put("enabled", enabled);
            String[] key = {component.flattenToString(), String.valueOf(profileId)};
            // Update first and insert only when no row matched: the first apply for a component
            // and profile inserts a row, and later ones change enabled in place.
            if (db.update("icon_pack", values, "componentName = ? AND profileId = ?", key) == 0) {
                values.put("componentName", key[0]);
                values.put("profileId", profileId);
                db.insert("icon_pack", null, values);
            }
        }
    }
}
