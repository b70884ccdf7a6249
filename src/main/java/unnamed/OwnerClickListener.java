/*
 * Routes every click to GiftAdController.onGiftClicked for the controller given. Unlike its
 * siblings, it is built through a public constructor.
 */
package unnamed;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    private final GiftAdController panel;

    public OwnerClickListener(GiftAdController panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        GiftAdController.onGiftClicked(this.panel);
    }
}
