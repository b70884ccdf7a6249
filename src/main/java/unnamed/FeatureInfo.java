package unnamed;

import java.util.ArrayList;

/**
 * A folder on the desktop: its shortcuts have the folder's id as their container.
 */
public class FeatureInfo extends ItemBase {
    public final ArrayList<DesktopShortcut> items = new ArrayList<>();

    public FeatureInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    /**
     * Stamps the folder's id as it is now. A shortcut added before the id is set keeps the old
     * value.
     */
    public void add(DesktopShortcut item) {
        item.container = id;
        items.add(item);
    }

    /**
     * Leaves the shortcut's container unchanged.
     */
    public void remove(DesktopShortcut item) {
        items.remove(item);
    }
}
