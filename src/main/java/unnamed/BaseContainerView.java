package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A full-screen container (the drawer) whose content may be narrower than the screen
 * (contentBounds, empty for the full width). Its subclass lays out background and paddings from
 * the content's edges (insets) and the container's own padding.
 */
public abstract class BaseContainerView extends LinearLayout {
    protected final Rect contentBounds = new Rect();
    protected boolean hasSearchBar;

    public BaseContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract View getContentView();

    protected abstract void onUpdateBackgroundAndPaddings(Rect insets, Rect padding);

    /**
     * Reads the measured size, so call this only after the view has been measured.
     */
    protected void updateBackgroundAndPaddings() {
        Rect padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // With no content bounds, the insets are the area inside the padding. Example: 1080 wide
        // with 24px side padding gives left 24 and right 1056.
        Rect insets = contentBounds.isEmpty()
                ? new Rect(padding.left, padding.top, getMeasuredWidth() - padding.right, getMeasuredHeight() - padding.bottom)
                : new Rect(contentBounds);
        onUpdateBackgroundAndPaddings(insets, padding);
    }
}
