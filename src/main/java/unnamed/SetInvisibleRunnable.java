/*
 * Makes the progress layout held by HideProgressRunnable invisible, keeping its space, when the
 * two-second delayed post runs.
 */
package unnamed;

import android.view.View;

final class SetInvisibleRunnable implements Runnable {

    final HideProgressRunnable owner;

    SetInvisibleRunnable(final HideProgressRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.layout.setVisibility(View.INVISIBLE);
    }

}
