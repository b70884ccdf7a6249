package unnamed;

import android.content.ComponentName;

/**
 * An item offered from outside the desktop (a shortcut or widget to add): what it is (its
 * component) and its kind (itemType), and where it goes once added.
 */
public class ItemInfo extends ItemBase {
    /**
     * Set separately from getIntent(), which still returns null for this class.
     */
    public ComponentName componentName;
}
