package unnamed;

import android.view.View;

/**
 * Click listener bound to one panel; each click goes to AnimatedPanel.access$4400 without the
 * view.
 */
final class OwnerFirstClickListener implements View.OnClickListener {
    private final AnimatedPanel panel;

    private OwnerFirstClickListener(AnimatedPanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(AnimatedPanel panel) {
        return new OwnerFirstClickListener(panel);
    }

    @Override
    public final void onClick(View view) {
        AnimatedPanel.access$4400(this.panel);
    }
}
