package unnamed;

import android.content.Context;

/**
 * Loads launcher icons through the icon cache.
 */
public final class LauncherIconLoader {
    final Context context;
    final IconCache iconCache;

    /**
     * Both references are kept as given; neither is checked for null here.
     */
    public LauncherIconLoader(Context context, IconCache iconCache) {
        this.context = context;
        this.iconCache = iconCache;
    }
}
