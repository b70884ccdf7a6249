package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The entries a folder's grid shows, made from its items by refreshItems(). */
public abstract class BaseFolderItemList {
    /** One cell of the grid: an app (view type 0) or the add button (2). */
    public static final class Entry {
        /**
         * 0 for an app and 2 for the add button. The grid's adapter tells cells apart by these
         * numbers.
         */
        public final int viewType;
        public final DesktopShortcut info;
        /** Index in items (the add button: the number of items). */
        public final int dataPosition;
        /** Index among the app cells; -1 for the add button. */
        public final int itemPosition;

        private Entry(int viewType, DesktopShortcut info, int dataPosition, int itemPosition) {
            this.viewType = viewType;
            this.info = info;
            this.dataPosition = dataPosition;
            this.itemPosition = itemPosition;
        }

        public static Entry forApp(int dataPosition, DesktopShortcut info, int itemPosition) {
            return new Entry(0, info, dataPosition, itemPosition);
        }

        public static Entry forAddButton(int dataPosition) {
            // info is null here, so callers must check viewType before reading it. Example: with
            // three apps the add button gets dataPosition 3.
            return new Entry(2, null, dataPosition, -1);
        }
    }

    public final List<DesktopShortcut> items = new ArrayList<>();
    public final List<Entry> entries = new ArrayList<>();
    public IconCache iconCache;
    /** The grid's adapter, told when the entries change. */
    public RecyclerView.Adapter TAG;

    public List<Entry> getEntries() {
        return entries;
    }

    public int getShortcutCount() {
        return items.size();
    }

    /** Shows items (in their order) from now on. */
    public void setItems(List<DesktopShortcut> shown) {
        // The given list is copied, so later changes to it are not seen. Passing items itself
        // would clear it before the copy and leave it empty.
        items.clear();
        items.addAll(shown);
        // Entries are rebuilt only once items is completely filled.
        refreshItems();
    }

    protected abstract void refreshItems();
}
