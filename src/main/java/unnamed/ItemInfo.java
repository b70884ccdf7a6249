package unnamed;

import android.content.ComponentName;

/** An item that comes from outside the desktop (a shortcut maker or a widget), named by its component. */
public class ItemInfo extends ItemBase {
    public ComponentName componentName;
}
