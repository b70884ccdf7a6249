/*
 * Computes the launcher's grid metrics from settings, resources and the available area, then
 * applies them as layout params and padding to the drop-target bar, workspace and page indicator.
 * The constructor runs computeSizes at full scale first. If rows * cellHeight is taller than the
 * height left inside getPagePadding, it runs computeSizes again with a shrink factor and no icon
 * gap. getPagePadding picks one of three modes (side bar, tablet, phone), and applyLayout feeds
 * its result and contentSize to the views. indicatorHeight is set only inside applyLayout, so any
 * padding computed before that treats it as zero.
 */
package unnamed;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.view.AdvancedPageIndicator;

/**
 * Computes the launcher's workspace layout dimensions and applies them to its views.
 */
public final class CleanCenterLayout {

    public int spanCount;
    public int maxRows;
    public int extraColumns;

    /**
     * Spacing between icon and label at full scale; dropped to zero when the grid has to shrink.
     */
    public int gap;

    /**
     * Set once at the end of the constructor from a percentage resource and labelPadding.
     */
    public int offsetY;
    /** Space between the icon and its label. */
    public int iconTopMargin;

    /**
     * The smaller of availWidth and a target width resource. Outside side-bar mode it becomes the
     * inner drop bar's width.
     */
    private int maxWidth;
    /**
     * Base spacing unit; most paddings here are multiples of it.
     */
    public final int gutter;
    /**
     * Twice the gutter. Phone mode reduces it by the platform widget padding on each side.
     */
    private int horizontalGutter;

    /**
     * Minimum spacing between workspace pages; applyLayout may raise it.
     */
    private final int pageSpacing;
    public final int gapSize;
    public final int availWidth;
    public final int availHeight;
    public final int pageWidth;

    public int cellWidth;
    public int cellHeight;

    public int iconSize;

    public int labelPadding;
    private float labelLineSpacing;
    public int textSize;
    /**
     * Thickness of the drop-target bar including gutters, recomputed by computeSizes and
     * applyLayout.
     */
    private int contentSize;

    /**
     * Icon size plus four gutters; used as the footer height and as the side-bar width.
     */
    public int dockSize;
    public int iconX;
    public int iconY;
    public int labelLeft;
    public int labelTop;
    public int navBarHeight;
    public int indicatorHeight;
    /**
     * About 10% larger than the icon, rounded.
     */
    public int focusSize;

    public final AppSettings config;
    public final Rect pagePadding;
    public final boolean isTablet;
    public final boolean isLandscape;
    public final boolean isPhone;
    public final boolean isRtl;
    public final boolean hasNavBar;
    /**
     * Taken from cellSize or touchSlop depending on isRtl; see the constructor.
     */
    public final int cellAreaWidth;
    public final int cellAreaHeight;

    public CleanCenterLayout(Context context, AppSettings settings,
                             Point touchSlop,
                             Point cellSize,
                             int availW,
                             int availH,
                             boolean isRtl) {

        this.config = settings;
        this.isRtl = isRtl;

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        // Mode flags come from boolean resources, and isPhone holds only when neither tablet nor
        // landscape is set.
        isTablet = res.getBoolean(2131623946);
        isLandscape = res.getBoolean(2131623945);
        isPhone = !isTablet && !isLandscape;
        hasNavBar = res.getBoolean(2131623944);

        // The platform's default widget padding for this app. Phone mode subtracts its left and
        // right values from the doubled gutter.
        pagePadding = AppWidgetHostView.getDefaultPaddingForWidget(context,
                new ComponentName(context.getPackageName(), getClass().getName()), null);

        gutter = res.getDimensionPixelSize(2131493223);
        horizontalGutter = gutter * 2;

        pageSpacing = res.getDimensionPixelSize(2131493228);

        gapSize = res.getDimensionPixelSize(2131493353);
        gap = res.getDimensionPixelSize(2131493224);
        pageWidth = DisplayUtils.dpToPx(config.baseSize, dm);
        navBarHeight = IconStyle.getScaledIconSize();

        availWidth = availW;
        availHeight = availH;

        // With isRtl, width comes from cellSize.x and height from touchSlop.y; otherwise width
        // comes from touchSlop.x and height from cellSize.y.
        if (isRtl) {
            cellAreaWidth = cellSize.x;
            cellAreaHeight = touchSlop.y;
        } else {
            cellAreaWidth = touchSlop.x;
            cellAreaHeight = cellSize.y;
        }

        float scale = 1.0F;
        int tempGap = gap;

        // Initial calculation at full scale
        computeSizes(scale, tempGap, res, dm);

        // Full-scale grid height. For example, cellHeight 100 and 5 rows give 500.
        float totalHeight = cellHeight * config.rows;

        Rect initPadding = getPagePadding(false);
        int initMeasuredH = cellAreaHeight - initPadding.top - initPadding.bottom;

        // If the usable height is 400, the scale becomes 400/500 = 0.8 and the icon gap is
        // removed, so the second pass fits the rows.
        if (totalHeight > initMeasuredH) {
            scale = initMeasuredH / totalHeight;
            tempGap = 0;
        }

        // Recalculate, shrunk to fit when the rows don't fit
        computeSizes(scale, tempGap, res, dm);

        int mungePercentage = context.getResources().getInteger(2131689479);
        // For example, a percentage of 80 and labelPadding 20 give (1 - 0.8) * 20 = 4.
        offsetY = (int) ((1.0F - mungePercentage / 100.0F) * labelPadding);
    }

    private void computeSizes(float scale, int gapPx, Resources res, DisplayMetrics dm) {
        // Icon, text and label sizes are scaled, but the gap is used as passed. The scale is
        // applied after dp/sp conversion, and the int casts truncate.
        iconSize = (int)(DisplayUtils.dpToPx(config.iconSizeDp, dm) * scale);

        textSize = (int)(DisplayUtils.spToPx(config.baseSize, dm) * scale);

        iconTopMargin = gapPx;

        labelPadding = (int)(DisplayUtils.dpToPx(config.labelSizeDp, dm) * scale);

        int targetWidth = res.getDimensionPixelSize(2131493227);
        maxWidth = Math.min(availWidth, targetWidth);

        contentSize = computeContentWidth(res);

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();

        cellWidth = iconSize;

        int iconBottom = iconSize + iconTopMargin;
        // Cell height is the icon, its top margin and one text line from the font metrics, rounded
        // up. For example, 96 + 8 + ceil(30.4) = 135.
        int textBottom = iconBottom + (int) Math.ceil(fm.bottom - fm.top);
        cellHeight = textBottom;

        // Ratio of icon plus a dimension resource to the icon alone. For example, 24 + 96 over 96
        // gives 1.25, which the tablet padding halves into an extra 0.125 per column.
        labelLineSpacing = ((float) res.getDimensionPixelSize(2131493216) + iconSize)
                         / iconSize;

        dockSize = iconSize + gutter * 4;

        iconX = iconSize;
        iconY = iconSize;

        labelLeft = cellWidth + gutter * 3;

        labelTop = cellHeight + gutter;

        focusSize = Math.round(1.1F * iconSize);
    }

    /**
     * Doubled on tablets unless in side-bar layout.
     */
    private int getGutterSize() {
        // The doubled gutter applies on tablets only when the bar is not a side strip.
        boolean useDoubleGutter = isTablet && !isSideBar();
        return useDoubleGutter ? gutter * 2 : gutter;
    }

    /**
     * Computes the workspace padding.
     *
     * @param rtlShadow  in side-bar layout, whether the bar is on the right edge
     */
    public Rect getPagePadding(boolean rtlShadow) {
        Rect result = new Rect();

        // The first block builds the bar's own rectangle; only its width and bottom feed the
        // padding that is actually returned. In side-bar mode the rectangle is contentSize wide
        // against the left edge, or against the right edge when rtlShadow is set.
        if (isRtl && hasNavBar) {
            // Side bar along a vertical edge
            int gutterSize = gutter;

            if (rtlShadow) {
                result.set(cellAreaWidth - contentSize, gutterSize,
                        cellAreaWidth,             cellAreaHeight - gutterSize);

            } else {
                result.set(0, gutterSize, contentSize, cellAreaHeight - gutterSize);
            }
        } else if (isTablet) {
            // Spread the columns evenly: (availW - gutter*2 - columns*cellW) / ((columns+1)*2) + gutter
            int horizontalPadding = (getAvailableLength() - gutter * 2 - config.columns * cellWidth)
                    / ((config.columns + 1) * 2) + gutter;

            // The bottom is contentSize in both the tablet and phone modes, so the returned top
            // padding clears the drop bar.
            result.set(horizontalPadding,       getGutterSize(),
                    cellAreaWidth - horizontalPadding, contentSize);
        } else {
            // Phone: uniform gutter*2
            int hCorrected = horizontalGutter - pagePadding.left;
            int rCorrected = horizontalGutter - pagePadding.right;

            result.set(hCorrected,           getGutterSize(),
                    cellAreaWidth - rCorrected,  contentSize);
        }

        Rect barPadding = new Rect();

        if (isRtl && hasNavBar) {
            if (rtlShadow) {
                // In side-bar mode, one side gets dockSize for the indicator strip and the other
                // gets the bar width; rtlShadow swaps them.
                barPadding.set(dockSize, gutter, result.width(), gutter);
            } else {
                barPadding.set(result.width(), gutter, dockSize, gutter);
            }
        } else if (isTablet) {
            // For example, labelLineSpacing 1.25 gives a per-column margin factor of 1.125.
            float margin = 1.0F + (labelLineSpacing - 1.0F) / 2.0F;

            int availableLength = getAvailableLength();
            // This is the minimum of the two sides when isRtl is set and the maximum otherwise,
            // the reverse of getAvailableLength.
            int shorterSide = isRtl
                    ? Math.min(this.availWidth, availHeight)
                    : Math.max(this.availWidth, availHeight);

            int pageH = result.bottom;
            int footerH = dockSize + indicatorHeight;

            float gridW = config.columns * cellWidth;
            // Leftover width is floored at zero and split evenly between left and right. For
            // example, 1200 - (1.125*5*100 + 500) = 138 gives 69 per side.
            int hPad = Math.max(0, availableLength - (int) (margin * config.columns * cellWidth + gridW));

            // Leftover height also floors at zero. Half of it goes above the grid below the bar,
            // and the other half goes below the grid on top of the dock and indicator.
            int vPad = Math.max(0, shorterSide - pageH - footerH - config.rows * 2 * cellHeight);

            barPadding.set(hPad / 2, pageH + vPad / 2, hPad / 2, vPad / 2 + footerH);
        } else {
            // Uniform horizontal gutter*2
            int hCorrected = horizontalGutter - pagePadding.left;
            int rCorrected = horizontalGutter - pagePadding.right;

            // Top padding clears the drop target strip; the bottom clears the dock and indicator.
            barPadding.set(hCorrected, result.bottom, rCorrected, dockSize + indicatorHeight);
        }

        return barPadding;
    }

    /** The drop targets show only their icons when the bar is a side strip. */
    public boolean hideLabels() {
        return isSideBar();
    }

    public boolean isSideBar() {
        return isRtl && hasNavBar;
    }

    public boolean hasSidePanel() {
        return isSideBar() || isLandscape;
    }

    /**
     * Applies the computed sizes to the launcher's views.
     */
    public void applyLayout(Launcher launcher, boolean usePageSize) {
        // Recomputed with the current search-bar setting before the bar and padding read it.
        contentSize = computeContentWidth(launcher.getResources());

        boolean sideBarLayout = isSideBar();
        boolean rtlShadowTransitionEnabled = DensityUtils.isRtl();

        // drop target
        View dropBar = launcher.dropTargetBar;

        FrameLayout.LayoutParams dropParams = (FrameLayout.LayoutParams) dropBar.getLayoutParams();

        // As a side strip, the bar sits at the left, contentSize wide, with its inner row stacked
        // vertically. Otherwise it sits at the top, contentSize tall, with the inner row limited
        // to maxWidth.
        if (sideBarLayout) {
            dropParams.gravity = Gravity.LEFT;
            dropParams.width = contentSize;

            LinearLayout inner = (LinearLayout) dropBar.findViewById(R.id.device1_id);
            inner.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams innerParams = (FrameLayout.LayoutParams) inner.getLayoutParams();
            innerParams.gravity = Gravity.TOP;
            innerParams.height = LayoutParams.WRAP_CONTENT;
        } else {
            dropParams.gravity = Gravity.TOP;
            dropParams.height = contentSize;

            LinearLayout deleteBar = (LinearLayout) dropBar.findViewById(R.id.device1_id);
            deleteBar.getLayoutParams().width = maxWidth;
        }
        dropBar.setLayoutParams(dropParams);

        // workspace
        Workspace workspace = (Workspace) launcher.findViewById(R.id.workspace);

        FrameLayout.LayoutParams wsParams = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        wsParams.gravity = Gravity.CENTER;

        // Computed before the indicator block below, so the bottom padding still uses the
        // indicatorHeight from the previous applyLayout, or zero the first time.
        Rect pagePadding = getPagePadding(rtlShadowTransitionEnabled);

        workspace.setLayoutParams(wsParams);
        workspace.setPadding(pagePadding.left, pagePadding.top, pagePadding.right, pagePadding.bottom);

        // pageSpacing
        boolean rtlOrLandscape = (isRtl && hasNavBar) || isLandscape;
        int adjustedSpacing;
        if (rtlOrLandscape) {
            adjustedSpacing = pageSpacing;
        } else {
            // At least twice the left padding. For example, left padding 40 and pageSpacing 60
            // give 80.
            adjustedSpacing = Math.max(pageSpacing, getPagePadding(rtlShadowTransitionEnabled).left * 2);
        }
        workspace.setPageSpacing(adjustedSpacing);

        // The hint dot and indicator views are positioned only when usePageSize is false.
        if (!usePageSize) {
            FrameLayout.LayoutParams scrollLP = (FrameLayout.LayoutParams)
                    launcher.findViewById(R.id.hint_dot_drawable).getLayoutParams();
            scrollLP.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            scrollLP.topMargin = DensityUtils.dpToPx(20.0F);

            View pageIndicatorContainer = launcher.findViewById(R.id.root);
            FrameLayout.LayoutParams indicatorLP = (FrameLayout.LayoutParams) pageIndicatorContainer.getLayoutParams();

            if (sideBarLayout) {
                indicatorLP.gravity = Gravity.RIGHT;
                indicatorLP.width = dockSize;
                indicatorLP.height = LayoutParams.MATCH_PARENT;
                View shadow = pageIndicatorContainer.findViewById(R.id.ac_root);
                shadow.setPadding(0, gutter * 2, 0, gutter * 2);
            } else if (isTablet) {
                indicatorLP.gravity = Gravity.BOTTOM;
                indicatorLP.width = LayoutParams.MATCH_PARENT;
                indicatorLP.height = dockSize;
                pageIndicatorContainer.setPadding(gutter + pagePadding.left, 0, gutter + pagePadding.right, gutter * 2);
            } else {
                indicatorLP.gravity = Gravity.BOTTOM;
                indicatorLP.width = LayoutParams.MATCH_PARENT;
                indicatorLP.height = dockSize;
                View shadow = pageIndicatorContainer.findViewById(R.id.ac_root);
                shadow.setPadding(gutter * 2, 0, gutter * 2, 0);
            }
            pageIndicatorContainer.setLayoutParams(indicatorLP);

            // page indicator
            AdvancedPageIndicator indicator = (AdvancedPageIndicator) launcher.findViewById(R.id.page_indicator);
            if (indicator != null) {
                int defaultHeight = indicator.getDefaultHeight();
                // At least 4% of the available height. For example, availH 2000 gives 80; with a
                // default of 48 the indicator shifts up by 16 above the dock.
                int screenBased = (int)(0.04F * availHeight);
                indicatorHeight = Math.max(defaultHeight, screenBased);
                int indicatorShift = (indicatorHeight - defaultHeight) / 2;

                if (sideBarLayout) {
                    // The side strip has no room for the page indicator, so it is hidden.
                    indicator.setVisibility(View.GONE);
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();

                    int margin = dockSize + indicatorShift;

                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    lp.height = LayoutParams.WRAP_CONTENT;
                    lp.width = LayoutParams.WRAP_CONTENT;
                    lp.bottomMargin = margin;
                    indicator.setLayoutParams(lp);

                }
            }
        }
    }

    public int getPageHeight() {
        // Same as the footer that phone mode reserves as bottom padding.
        return dockSize + indicatorHeight;
    }

    /**
     * RTL → max(availW, availH), LTR → min
     */
    private int getAvailableLength() {
        return isRtl ? Math.max(availWidth, availHeight)
                  : Math.min(availWidth, availHeight);
    }

    /**
     * Size of the drop target bar: bar size + gutter + gutter * 2
     */
    private int computeContentWidth(Resources res) {
        int dropHeight;
        // The bar dimension depends on whether the search bar is on, then gutters are added. For
        // example, 48 + 8 + 16 = 72 on a phone with gutter 8; on a tablet outside side-bar mode
        // the middle term doubles.
        if (SearchBarHelper.isSearchBarEnabled()) {
            dropHeight = res.getDimensionPixelSize(2131493225);
        } else {
            dropHeight = res.getDimensionPixelSize(2131493226);
        }
        return dropHeight + getGutterSize() + gutter * 2;
    }
}
