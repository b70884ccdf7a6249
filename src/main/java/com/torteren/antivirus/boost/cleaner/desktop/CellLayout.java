/*
 * Lays out one desktop page as a grid of equal cells, countX by countY, where each child's
 * CellLayout.LayoutParams give its cell and span. Adding an item checks that its cells are inside
 * the grid and free. Cell lookups scan the children and skip the screen manager layer, which
 * covers the whole grid while it is shown. onMeasure sizes each child to its span of cells and
 * onLayout places it at its cell origin; both take the cell size from the page size minus padding.
 * findCellForSpan uses the same lookup to find room for a new item.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.IconHelper;
import unnamed.IconStyle;
import unnamed.ItemBase;

/**
 * One page of the desktop: a grid of countX by countY cells, each child placed on the cells its
 * item names.
 */
public class CellLayout extends ViewGroup {
    /**
     * Both counts divide the page size in onMeasure and onLayout, so they must stay above zero.
     */
    private int countX = 4;
    private int countY = 5;
    /**
     * Stays -1 until the page is given a screen; matchesScreen compares against this value.
     */
    public long screenId = -1;
    private boolean dropPending;
    private ScreenManagerLayer screenManagerLayer;

    /** A cell and the view in it, as a drag starts from it. */
    public static final class CellLayoutCallback {
        public final View cell;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX = 1;
        public int spanY = 1;
        public long screenId;
        public long container;

        /**
         * Copies the item's place when a drag starts, so these fields keep the source cells as
         * plain values.
         */
        public CellLayoutCallback(View cell, ItemBase info) {
            this.cell = cell;
            cellX = info.cellX;
            cellY = info.cellY;
            spanX = info.spanX;
            spanY = info.spanY;
            screenId = info.screen;
            container = info.container;
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    /** Adds child on the cells of info; false when they are outside the grid or taken. */
    public boolean addViewToCellLayout(View child, ItemBase info) {
        // The span must fit inside the grid: on 4 columns, an item at cellX 3 with spanX 2 ends at
        // 5, which is past 4, so it is refused.
        if (info.cellX < 0 || info.cellY < 0 || info.cellX + info.spanX > countX || info.cellY + info.spanY > countY) {
            return false;
        }
        // Every covered cell is checked, so a single overlap anywhere in the span refuses the
        // item.
        for (int i = info.cellX; i < info.cellX + info.spanX; i++) {
            for (int j = info.cellY; j < info.cellY + info.spanY; j++) {
                if (getChildAt(i, j) != null) {
                    return false;
                }
            }
        }
        // findShortcutView reads the item back from this tag.
        child.setTag(info);
        addView(child, new LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
        return true;
    }

    /** The view covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The layer covers every cell, so without this check every cell would look taken while
            // it is shown. If children overlap, the first one in child order is returned.
            if (child != screenManagerLayer && x >= lp.cellX && x < lp.cellX + lp.spanX && y >= lp.cellY && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /** The first feature icon of the given feature type (IconHelper.featureType). */
    public View findShortcutView(int featureType) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only children tagged with an IconHelper are considered, and the first match in child
            // order is returned.
            if (child.getTag() instanceof IconHelper && ((IconHelper) child.getTag()).featureType == featureType) {
                return child;
            }
        }
        return null;
    }

    public boolean isBlank() {
        // The screen manager layer is not an item, so a page that holds only the layer still
        // counts as blank.
        return getChildCount() == (screenManagerLayer != null ? 1 : 0);
    }

    /** The screen manager's layer over this page, or null while the screen manager is not shown. */
    public ScreenManagerLayer getScreenManagerLayer() {
        return screenManagerLayer;
    }

    public void setScreenManagerLayerShown(boolean shown) {
        if (shown && screenManagerLayer == null) {
            // Inflated without attaching so it can be added with params that cover all countX by
            // countY cells; asking to show it again while it is shown does nothing.
            screenManagerLayer = (ScreenManagerLayer) LayoutInflater.from(getContext()).inflate(R.layout.screen_manager_layer, this, false);
            addView(screenManagerLayer, new LayoutParams(0, 0, countX, countY));
        } else if (!shown && screenManagerLayer != null) {
            removeView(screenManagerLayer);
            screenManagerLayer = null;
        }
    }

    public boolean matchesScreen(long id) {
        return screenId == id;
    }

    public void setDropPending(boolean pending) {
        dropPending = pending;
    }

    public boolean isDropPending() {
        return dropPending;
    }

    /** True when a free area of spanX by spanY cells is on this page; its cell goes to cellXY. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // The scan goes row by row from the top and left to right in each row: on an empty 4 by 5
        // grid a 2 by 2 span lands at (0, 0), and with (0, 0) taken it lands at (1, 0).
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = getChildAt(i, j) == null;
                    }
                }
                if (free) {
                    // A null cellXY only asks whether there is room.
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** The icon metrics for this page's size, by the screen's orientation. */
    protected void updateIconMetrics(int widthMeasureSpec, int heightMeasureSpec) {
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            IconStyle.computeMetricsLandscape(widthMeasureSpec, heightMeasureSpec);
        } else {
            IconStyle.computeMetricsPortrait(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Icon metrics are set first, before any child is measured.
        updateIconMetrics(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: a page 1082 px wide with no padding and 4 columns
        // gets 270 px cells, which leaves 2 px unused at the right.
        int cellW = (width - getPaddingLeft() - getPaddingRight()) / countX;
        int cellH = (height - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Exact specs force each child to its span: a 2 by 1 item on 270 by 300 cells is
            // measured at 540 by 300.
            child.measure(MeasureSpec.makeMeasureSpec(cellW * lp.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH * lp.spanY, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size is worked out again from the final bounds, so it matches the size the page
        // was actually given.
        int cellW = (r - l - getPaddingLeft() - getPaddingRight()) / countX;
        int cellH = (b - t - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * cellW;
            int top = getPaddingTop() + lp.cellY * cellH;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children must carry this LayoutParams, because measuring, layout and the cell lookup all
        // cast to it.
        return p instanceof LayoutParams;
    }
}
