/*
 * Item decoration for a game list inside a GameListLayout. It draws one background bitmap behind
 * the block of game grid items and adds horizontal insets to grid items based on their column. The
 * RecyclerView's parent must be a GameListLayout and its layout manager a
 * StaggeredGridLayoutManager, or the casts throw ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bravoria.gamecenter.GameListLayout;

/**
 * Item decoration used in {@link GameListLayout}
 */

public final class GameListDecoration extends RecyclerView.ItemDecoration {

    /* Whether to draw background or not. */
    private boolean drawBackground = true;

    /**
     * Pass false to skip the background and keep only the offsets.
     */
    public GameListDecoration(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    /**
     * The no-argument form draws the background.
     */
    public GameListDecoration() {
        this(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // draw background of GameItemView
        if (drawBackground) {
            // A null bitmap from the GameListLayout means nothing is drawn, and the offsets still
            // apply.
            Bitmap bitmap = ((GameListLayout) parent.getParent()).getGameBg();
            if (bitmap != null) {
                int childCount = parent.getChildCount();
                // Draws from the top of the first visible grid item down to the bottom of the last
                // child, across the full screen width. With 10 children and the first grid item at
                // index 3, the rectangle runs from child 3's top to child 9's bottom.
                for (int i = 0; i < childCount; ++i) {
                    View view = parent.getChildAt(i);
                    if (view instanceof GameGridItemView) {
                        Paint paint = new Paint();
                        RectF rect = new RectF(0, view.getTop(), DensityUtils.getScreenWidth(parent.getContext()),
                                parent.getChildAt(--childCount).getBottom());
                        c.drawBitmap(bitmap, null, rect, paint);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Grid item offsets depend on the span index: column 0 gets 16dp on the left, the last
        // column 16dp on the right, and middle columns 8dp on each side. With 3 spans that gives
        // 16/0, 8/8 and 0/16. Other views get no offsets, and top and bottom are always 0.
        StaggeredGridLayoutManager glm = (StaggeredGridLayoutManager) parent.getLayoutManager();
        int spanCount = glm.getSpanCount();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        int edgeSpace = DensityUtils.dpToPx(16.0F);
        int space = DensityUtils.dpToPx(8.0F);
        int left = 0;
        int right = 0;
        if (view instanceof GameGridItemView) {
            if (spanIndex == 0) {
                left = edgeSpace;
            } else if (spanIndex == (spanCount - 1)) {
                right = edgeSpace;
            } else {
                left = right = space;
            }
        }
        outRect.left = left;
        outRect.top = 0;
        outRect.right = right;
        outRect.bottom = 0;
    }
}
