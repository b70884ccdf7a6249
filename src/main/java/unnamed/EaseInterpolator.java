package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;

/** The ease-in-out curve of the result card transitions. */
public final class EaseInterpolator extends AccelerateDecelerateInterpolator {
}
