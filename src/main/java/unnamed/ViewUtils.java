package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Small layout helpers for views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the view's margins (pixels) if its layout params carry margins. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // A view whose params carry no margins, or that has no params, is left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // The params are edited in place, so the new layout must be requested here.
            view.requestLayout();
        }
    }
}
