package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** The scan result list's item animator. */
public class ResultItemAnimator extends DefaultItemAnimator {
    public void disableChangeAnimations() {
        // Turns off the cross-fade on item changes, so updated rows redraw in place.
        setSupportsChangeAnimations(false);
    }
}
