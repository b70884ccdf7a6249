/*
 * Builds the action-sheet items and their icons. queryShortcuts turns a component and a list of
 * action names into ShortcutItems, one per action and in the same order. getIcon picks the vector
 * drawable that matches an item's action.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortcutHelper {
    private Context context;

    public ShortcutHelper(Context context) {
        this.context = context;
    }

    /**
     * Unknown actions fall back to the remove icon. A SecurityException or IllegalStateException
     * while loading yields null, so callers must handle a missing icon.
     */
    public final Drawable getIcon(ShortcutItem shortcutItem) {
        Drawable drawable;
        try {
            switch (shortcutItem.info.action) {
                case "REMOVE":
                    drawable = ContextCompat.getDrawable(context, R.drawable.vector_remove);
                    break;
                case "UNINSTALL":
                    drawable = ContextCompat.getDrawable(context, R.drawable.vector_uninstall);
                    break;
                case "APP_INFO":
                    drawable = ContextCompat.getDrawable(context, R.drawable.vector_appinfo);
                    break;
                case "MULTI_SELECT":
                    drawable = ContextCompat.getDrawable(context, R.drawable.vector_multi_select);
                    break;
                case "UNPACK":
                    drawable = ContextCompat.getDrawable(context, R.drawable.vector_unpack);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(context, R.drawable.vector_remove);
                    break;
            }
        } catch (SecurityException | IllegalStateException e) {
            new StringBuilder("Failed to get shortcut icon").append(e);
            drawable = null;
        }
        return drawable;
    }

    /**
     * Each action becomes one ShortcutInfo sharing the same component and callback; for example,
     * ["REMOVE","APP_INFO"] gives two items in that order. A caught exception gives an empty list,
     * not null. A null actions list throws NullPointerException, which is not caught.
     */
    public static List<ShortcutItem> queryShortcuts(ComponentName component, List<String> actions, ActionSheetCallback callback) {
        List<ShortcutInfo> info;
        try {
            info = new ArrayList<>();
            for (String action : actions) {
                info.add(new ShortcutInfo(component, action, callback));
            }
        } catch (SecurityException | IllegalStateException e) {
            new StringBuilder("Failed to query for shortcuts").append(e);
            info = null;
        }
        return info == null ? Collections.<ShortcutItem>emptyList() : wrap(info);
    }

    /**
     * Presizes the list to the input size and keeps the input order.
     */
    private static List<ShortcutItem> wrap(List<ShortcutInfo> info) {
        List<ShortcutItem> items = new ArrayList<>(info.size());
        for (ShortcutInfo shortcutInfo : info) {
            items.add(new ShortcutItem(shortcutInfo));
        }
        return items;
    }
}
