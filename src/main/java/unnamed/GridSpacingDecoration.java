/*
 * Spreads a fixed spacing between grid columns so every cell in a RecyclerView ends up the same
 * width. For each item it reads the span count and works out how much width each cell gives up. It
 * then picks left and right insets from the item's column, and an optional GridConfig shifts
 * positions by section offsets. The leftEdge field carries state from one call to the next, so the
 * result depends on items being measured in order.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.List;

public final class GridSpacingDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{

    public GridConfig gridConfig;
    private int spacing;
    private boolean leftEdge;

    public GridSpacingDecoration(int i)
    {
        leftEdge = false;
        spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, android.support.v7.widget.RecyclerView.State t)
    {
        // Every item gets the full spacing below it, whatever its column.
        rect.bottom = spacing;
        android.support.v7.widget.RecyclerView.LayoutManager layoutmanager = recyclerview.getLayoutManager();
        int i;
        if(layoutmanager instanceof GridLayoutManager)
            i = ((GridLayoutManager)layoutmanager).getSpanCount();
        else
        if(layoutmanager instanceof StaggeredGridLayoutManager)
            i = ((StaggeredGridLayoutManager)layoutmanager).getSpanCount();
        else
            i = -1;
        // j is the width each cell loses. With width 1000, spacing 20 and 3 spans, a cell gets
        // (1000 - 40) / 3 = 320, so j = 333 - 320 = 13.
        int j = (int)(((float)recyclerview.getWidth() - (float)spacing * (float)(i - 1)) / (float)i);
        j = recyclerview.getWidth() / i - j;
        int k = ((android.support.v7.widget.RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        if(gridConfig != null)
        {
            List<Integer> list = gridConfig.positionOffsets;
            // Shift the position by its section offset; items starting a new offset get no side spacing
            if(list.size() > 0 && list.size() > k)
            {
                if(k > 0 && list.get(k).intValue() > list.get(k - 1).intValue())
                    return;
                k -= list.get(k).intValue();
            }
        }
        // The layout position is -1 when the view has no adapter position, and then only the
        // bottom inset is set.
        if(k != -1)
            if(k % i == 0)
            {
                // The first column has no left inset and gives up all of j on its right.
                rect.left = 0;
                rect.right = j;
                leftEdge = true;
            } else
            if((k + 1) % i == 0)
            {
                // The last column mirrors the first and takes all of j on its left.
                leftEdge = false;
                rect.right = 0;
                rect.left = j;
            } else
            if(leftEdge)
            {
                leftEdge = false;
                // A second column right after a first gets spacing - j, here 20 - 13 = 7, so the
                // gap totals 13 + 7 = 20.
                rect.left = spacing - j;
                if((k + 2) % i == 0)
                    rect.right = spacing - j;
                else
                    rect.right = spacing / 2;
            } else
            if((k + 2) % i == 0)
            {
                leftEdge = false;
                rect.left = spacing / 2;
                rect.right = spacing - j;
            } else
            {
                leftEdge = false;
                // Inner columns split the spacing evenly on both sides.
                rect.left = spacing / 2;
                rect.right = spacing / 2;
            }
    }

}
