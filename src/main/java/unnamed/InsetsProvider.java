package unnamed;

import android.graphics.Rect;

/** A view that keeps its content clear of the system bars, given their insets. */
public interface InsetsProvider {
    /**
     * Each side of insets is the space the system bars take on that side.
     */
    void setInsets(Rect insets);
}
