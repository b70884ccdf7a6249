/*
 * Spaces the items of a RecyclerView grid so every gap between columns totals spacing, by giving
 * each column a share on its left and right. An optional header at position 0 takes only bottom
 * space and shifts later positions down by one. Reverse adds outer edges and bottom spacing to
 * every item.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeHeader;
    private boolean reverse;

    public GridSpacingItemDecoration(final int spanCount, final int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.reverse = false;
        this.includeHeader = false;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State s) {
        int position = parent.getChildAdapterPosition(view);
        if (includeHeader) {
            if (position == 0) {
                outRect.bottom = spacing;
                return;
            }
            position -= 1;
        }

        int column = position % spanCount;

        if (reverse) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        } else {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 0/20,
            // 10/10 and 20/0, so each inner gap is 20 + 10 = 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
