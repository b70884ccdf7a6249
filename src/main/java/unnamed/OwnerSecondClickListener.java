package unnamed;

import android.view.View;

/**
 * Click listener bound to one panel; each click goes to GiftAdController.onRefreshClicked without the
 * view.
 */
final class OwnerSecondClickListener implements View.OnClickListener {
    private final GiftAdController panel;

    private OwnerSecondClickListener(GiftAdController panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(GiftAdController panel) {
        return new OwnerSecondClickListener(panel);
    }

    @Override
    public final void onClick(View view) {
        GiftAdController.onRefreshClicked(this.panel);
    }
}
