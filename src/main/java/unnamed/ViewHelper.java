package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Small layout helpers. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** The same margin on all four sides; the view gets margin layout params if it has none. */
    public static void applyMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params != null ? params
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        margins.setMargins(margin, margin, margin, margin);
        // Setting the params also asks for a new layout.
        view.setLayoutParams(margins);
    }
}
