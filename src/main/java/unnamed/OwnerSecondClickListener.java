package unnamed;

import android.view.View;

/**
 * Click listener bound to one panel; each click goes to AnimatedPanel.access$4500 without the
 * view.
 */
final class OwnerSecondClickListener implements View.OnClickListener {
    private final AnimatedPanel panel;

    private OwnerSecondClickListener(AnimatedPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(AnimatedPanel panel) {
        return new OwnerSecondClickListener(panel);
    }

    @Override
    public final void onClick(View view) {
        AnimatedPanel.access$4500(this.panel);
    }
}
