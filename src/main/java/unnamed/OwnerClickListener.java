package unnamed;

import android.view.View;

/**
 * Forwards every click to the bound panel; the clicked view is ignored.
 */
public final class OwnerClickListener implements View.OnClickListener {
    private final AnimatedPanel panel;

    public OwnerClickListener(AnimatedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        AnimatedPanel.access$4200(this.panel);
    }
}
