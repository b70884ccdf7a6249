package com.torteren.antivirus.boost.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots, one per desktop page; the current page's dot is opaque. In the screen manager
 * the dots are squares.
 */
public class AdvancedPageIndicator extends View {
    public enum Style {
        DOT, RECT
    }

    private Style style = Style.DOT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int pageCount;
    private int activePage;

    public AdvancedPageIndicator(Context context) {
        this(context, null);
    }

    public AdvancedPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A dot radius of 3 dp, for example 9 px at density 3.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        paint.setColor(0xffffffff);
    }

    /** Height the indicator needs: its dots and a margin above and below. */
    public int getDefaultHeight() {
        // Six radii: the dot's diameter plus two radii above and two below. A 9 px radius gives 54
        // px.
        return (int) (radius * 6);
    }

    public void setPages(int active, int count) {
        activePage = active;
        pageCount = count;
        invalidate();
    }

    /** Draws the pages as style; animate is taken for a redraw now, as the shapes do not morph. */
    public void setStyle(Style style, boolean animate) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width always takes the spec's size, which is 0 when the spec is unspecified.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(getDefaultHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page, or none, draws nothing.
        if (pageCount < 2) {
            return;
        }
        float gap = radius * 4;
        // Centres the row, with dot centres four radii apart. Example: width 300, gap 12 and 5
        // pages put the first centre at (300 - 48) / 2 = 126.
        float x = (getWidth() - gap * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            // Inactive dots use alpha 100 of 255. An active index outside 0..count-1 leaves every
            // dot dimmed.
            paint.setAlpha(i == activePage ? 255 : 100);
            if (style == Style.RECT) {
                canvas.drawRect(x + i * gap - radius, getHeight() / 2f - radius, x + i * gap + radius, getHeight() / 2f + radius, paint);
            } else {
                canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
            }
        }
    }
}
