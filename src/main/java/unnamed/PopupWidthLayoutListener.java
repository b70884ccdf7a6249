/*
 * Records the popup container's real width once layout gives it one. While the width is 0 it keeps
 * waiting; after that it unregisters itself, so later layout passes no longer call it, and
 * overwrites the view's estimated popupWidth.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class PopupWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenGreetingView screenView;
    final View contentView;

    PopupWidthLayoutListener(ScreenGreetingView screenView, View contentView) {
        this.screenView = screenView;
        this.contentView = contentView;
    }

    public final void onGlobalLayout() {
        if (contentView.getWidth() > 0) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            screenView.popupWidth = contentView.getWidth();
        }
    }
}
