package unnamed;

import android.view.View;

/** A grid whose items ReorderAnimator shifts, slot by slot, while one of them is dragged. */
public interface ReorderLayout {
    int getChildCount();

    View getChildAt(int index);

    /** The last slot from start to end (stepping by direction) that has a view; -1 if none. */
    int findSlot(int start, int end, int direction);

    /** The item in slot; null for the add button. */
    DesktopShortcut getItemInfo(int slot);

    View getViewAt(int slot);

    /** The item itemId was moved by (dx, dy): returns the translation its view keeps. */
    float[] moveItem(long itemId, int dx, int dy);

    /** The number of apps, which is also the add button's id. */
    int getNumApps();
}
