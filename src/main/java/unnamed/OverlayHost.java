package unnamed;

import android.os.Bundle;

/** What the desktop asks of a view it shows over itself. */
public final class OverlayHost {
    private OverlayHost() {
    }

    /**
     * One method only, so a lambda can implement it.
     */
    public interface OnActionListener {
        /** Keeps what the view needs to show again. */
        void saveState(Bundle outState);
    }
}
