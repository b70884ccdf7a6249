/*
 * Listener that only dismisses the greeting view's popup; ScreenGreetingView installs it as that
 * popup's dismissListener.
 */
package unnamed;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
    private final ScreenGreetingView greetingView;

    PopupDismissClickListener(ScreenGreetingView greetingView) {
        this.greetingView = greetingView;
    }

    public final void onClick(View view) {
        greetingView.popupMenu.dismiss();
    }
}
