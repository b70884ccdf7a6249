package unnamed;

import android.content.ComponentName;

/** An item offered from outside the desktop (a shortcut or widget to add): what it is and its kind. */
public class ItemInfo {
    public ComponentName componentName;
    public int itemType;
}
