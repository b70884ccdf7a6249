package unnamed;

import java.util.ArrayList;

/**
 * A folder on the desktop: its shortcuts have the folder's id as their container.
 */
public class FeatureInfo extends ItemBase {
    public final ArrayList<ShortcutInfo2> items = new ArrayList<>();

    public FeatureInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo2 item) {
        item.container = id;
        items.add(item);
    }

    public void remove(ShortcutInfo2 item) {
        items.remove(item);
    }
}
