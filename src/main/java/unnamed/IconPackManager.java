package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

/**
 * The theme (icon pack) in use. When it changes, the model loads again so icons follow it.
 */
public final class IconPackManager {
    public static final String THEME_RELOAD_FINISHED = "com.honeycomb.launcher.broadcast.THEME_RELOAD_FINISHED";
    public final Context context;
    private final AppModel model;
    public ThemeInfo currentTheme;
    public Resources themeResources;
    /** The current theme as an item; set again at each theme change. */
    public ItemData currentItem;

    public IconPackManager(Context context, AppModel model) {
        this.context = context;
        this.model = model;
    }

    public void onThemeChanged(int flags) {
        // currentTheme must be set before this call; its package name gives both the item and its
        // resources.
        currentItem = new ItemData(currentTheme.packageName, ThemeResources.create(context, currentTheme.packageName));
        model.resetLoadedState(false);
        model.startLoader();
        // Queued on the loader's thread behind the reload, so it is sent once the reload ends.
        new Handler(AppModel.getWorkerLooper()).post(new Runnable() {
            @Override
            public void run() {
                // setPackage keeps the broadcast within this app's own receivers.
                context.sendBroadcast(new Intent(THEME_RELOAD_FINISHED).setPackage(context.getPackageName()));
            }
        });
    }
}
