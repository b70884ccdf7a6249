package unnamed;

import android.view.View;

/**
 * Click listener bound to one panel; each click goes to GiftAdController.closeGift without the
 * view.
 */
final class OwnerFirstClickListener implements View.OnClickListener {
    private final GiftAdController panel;

    private OwnerFirstClickListener(GiftAdController panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(GiftAdController panel) {
        return new OwnerFirstClickListener(panel);
    }

    @Override
    public final void onClick(View view) {
        GiftAdController.closeGift(this.panel);
    }
}
