package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A full-screen page over the desktop, kept clear of the system bars given as bounds. */
public abstract class OverlayView extends FrameLayout {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Despite the name, all four sides are set; any earlier padding is replaced.
     */
    public void setLayoutBottom(Rect bounds) {
        setPadding(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
