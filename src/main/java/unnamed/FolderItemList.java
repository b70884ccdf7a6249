/*
 * Entry list for a folder grid. It is rebuilt from items as one app entry per shortcut followed by
 * a single add-button entry. For example, 3 shortcuts give data positions 0 to 2 and the button
 * gets position 3. An empty folder produces no entries at all, not even the button. After
 * rebuilding, the list notifies TAG when TAG is set.
 */
package unnamed;

import android.content.Context;

public final class FolderItemList extends BaseFolderItemList {

    public FolderItemList(Context context) {
        iconCache = IconCache.getInstance(context);
    }

    @Override
    protected final void refreshItems() {
        // Clearing first means that every call replaces the entries rather than appending to them.
        entries.clear();

        if (!items.isEmpty()) {
            int itemPosition = 0;
            int dataPosition = 0;

            // Add app items.
            for (DesktopShortcut info : items) {
                BaseFolderItemList.Entry item = BaseFolderItemList.Entry.forApp(dataPosition, info, itemPosition);
                entries.add(item);
                dataPosition++;
                itemPosition++;
            }

            // Add add-app button.
            BaseFolderItemList.Entry addButton = BaseFolderItemList.Entry.forAddButton(dataPosition);
            entries.add(addButton);
        }

        if (TAG != null) {
            TAG.notifyDataSetChanged();
        }
    }
}
