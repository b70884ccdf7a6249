package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.HashMap;

/**
 * App icons drawn at the grid's icon size, kept in memory by activity.
 */
public class IconCache extends BaseIconCache {
    /**
     * Keyed by component and touched only under synchronized (icons). A null value records a
     * feature with no picture, so its file is not read again until remove.
     */
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<>();
    /** Orders labels as the user's language sorts them. */
    public final Collator labelComparator = Collator.getInstance();

    public IconCache(Context context, AppSettings appSettings) {
        super(context, appSettings);
    }

    public static IconCache getInstance(Context context) {
        return AppInfoManager.getInstance().themeDatabase;
    }

    /** The icon of app's activity; the system's default icon when it has none. */
    public Bitmap getIcon(RiskItem app) {
        // The lookup, draw and put share one lock, so two callers asking for one component draw it
        // only once.
        synchronized (icons) {
            Bitmap icon = icons.get(app.componentName);
            if (icon == null) {
                icon = drawIcon(loadDrawable(app.componentName));
                icons.put(app.componentName, icon);
            }
            return icon;
        }
    }

    /** The app's icon by package name, drawn at the grid's icon size. */
    public Drawable getIcon(String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable;
        try {
            drawable = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            drawable = pm.getDefaultActivityIcon();
        }
        return new BitmapDrawable(context.getResources(), drawIcon(drawable));
    }

    /** The app's label by package name; the package name when it is not installed. */
    public CharSequence getLabel(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    private Drawable loadDrawable(ComponentName component) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    private Bitmap drawIcon(Drawable drawable) {
        // At least 1 pixel, since createBitmap throws for a width or height of 0 when targetSize
        // is 0 or negative.
        int size = Math.max(1, targetSize);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The picture the user gave a feature icon: for all apps, the emoji picture set as its icon
     * (all_apps_avatar_icon), drawn at the icon size; null while none is set or its file is missing.
     */
    public Bitmap getFeatureIcon(IconHelper feature) {
        if (!"all.apps".equals(feature.type)) {
            return null;
        }
        ComponentName component = feature.getFeatureComponent();
        synchronized (icons) {
            // containsKey rather than get, because a stored null means no picture was found, and
            // that stays until remove drops it.
            if (!icons.containsKey(component)) {
                String path = PreferenceStore.get(AppHolder.appContext).getString("all_apps_avatar_icon", "");
                // decodeFile gives null for a missing or unreadable file, and that null is then
                // cached.
                Bitmap picture = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
                int size = Math.max(1, targetSize);
                icons.put(component, picture == null ? null : Bitmap.createScaledBitmap(picture, size, size, true));
            }
            return icons.get(component);
        }
    }

    /**
     * Drops the user's cached icon of component so it is drawn again, shows the desktop's icons of
     * it again, then runs done on the worker thread.
     */
    public void updateIcon(final ComponentName component, ActionSheetCallback user, Runnable done) {
        // The cache entry is dropped first, so the posted refresh draws the icon again instead of
        // reusing the old one.
        remove(component);
        DelayedExecutor.runOnMainThread(() -> {
            AppModel model = AppInfoManager.getInstance().launcherModel;
            Launcher launcher = model.callbacks == null ? null : model.callbacks.get();
            if (launcher == null) {
                return;
            }
            for (ItemBase item : model.getWorkspaceItems()) {
                // Feature items are matched by their "feature" component; every other item by its
                // own component name.
                if (component.equals(item instanceof IconHelper
                        ? ((IconHelper) item).getFeatureComponent() : item.getComponentName())) {
                    launcher.refreshShortcut(item);
                }
            }
        });
        // done goes through handler, separately from the main-thread refresh, so it may run before
        // that refresh has happened.
        handler.post(done);
    }

    public void remove(ComponentName component) {
        synchronized (icons) {
            icons.remove(component);
        }
    }
}
