/*
 * Cancels the given progress dialog when the view it is attached to is clicked;
 * PercentageProgressDialog installs it on its cancel button in onCreate.
 */
package unnamed;

import android.view.View;

/**
 * Click listener that will cancel the attached dialog.
 */
final class CancelClickListener implements View.OnClickListener {

    private final PercentageProgressDialog dialog;

    private CancelClickListener(final PercentageProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final PercentageProgressDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public final void onClick(final View view) {
        dialog.cancel();
    }

}
