package com.torteren.antivirus.boost.cleaner.desktop.folder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import unnamed.BaseFolderItemList;
import unnamed.FolderGridAdapter;
import unnamed.FolderItemList;
import unnamed.ReorderLayout;
import unnamed.DesktopShortcut;

/** The open folder's grid of apps and its add button; ReorderAnimator shifts its cells. */
public class FolderPagedView extends RecyclerView implements ReorderLayout {
    /** In single-hand mode the grid does not scroll. */
    public boolean singleHandMode;
    FolderGridAdapter adapter;
    FolderItemList itemList;
    /** Translation kept by each moved cell, by item id, until the folder lays its cells out again. */
    private final HashMap<Long, float[]> offsets = new HashMap<>();

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int findSlot(int start, int end, int direction) {
        int found = -1;
        // Walks from start to end inclusive, stepping by direction. end must be reachable from
        // start in that direction, or the loop does not stop.
        for (int slot = start; slot != end + direction; slot += direction) {
            // Only slots the layout manager has a view for count. The last one kept is the
            // farthest along direction, or -1 if none is.
            if (getViewAt(slot) != null) {
                found = slot;
            }
        }
        return found;
    }

    @Override
    public DesktopShortcut getItemInfo(int slot) {
        if (slot < 0 || slot >= adapter.getItemCount()) {
            return null;
        }
        return ((BaseFolderItemList.Entry) itemList.getEntries().get(slot)).info;
    }

    @Override
    public View getViewAt(int slot) {
        return adapter.layoutManager.findViewByPosition(slot);
    }

    @Override
    public float[] moveItem(long itemId, int dx, int dy) {
        float[] offset = offsets.get(itemId);
        if (offset == null) {
            offset = new float[2];
            offsets.put(itemId, offset);
        }
        offset[0] += dx;
        offset[1] += dy;
        // Moves add up per item: (10, 0) then (5, -3) give (15, -3). A copy is returned, so
        // callers cannot change the stored total.
        return offset.clone();
    }

    @Override
    public int getNumApps() {
        return itemList.getShortcutCount();
    }

    /** The cells are laid out again from the items: no cell keeps a translation. */
    void clearOffsets() {
        offsets.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
            getChildAt(i).setTranslationY(0);
        }
    }
}
