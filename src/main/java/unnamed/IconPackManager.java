package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * The theme (icon pack) in use. When it changes, the model loads again so icons follow it.
 */
public final class IconPackManager {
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
        currentItem = new ItemData(currentTheme.packageName, ThemeResources.create(context, currentTheme.packageName));
        model.resetLoadedState(false);
        model.startLoader();
    }
}
