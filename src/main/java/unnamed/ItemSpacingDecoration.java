/*
 * Gives every list item 8 dp of space above it, and gives the item at the adapter's last position
 * 8 dp below as well, so the list ends with the same gap it starts with.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent == null || view == null) {
            return;
        }

        outRect.top = DensityUtils.dpToPx(8F);

        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = DensityUtils.dpToPx(8F);
        }
    }
}
