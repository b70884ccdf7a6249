package unnamed;

import android.view.View;

/**
 * Click listener for the dialog's second button that runs negativeCallback, if one is set, at the
 * moment of the click.
 */
final class TwoButtonSecondClickListener implements View.OnClickListener {
    private final TwoButtonDialog dialog;

    private TwoButtonSecondClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(TwoButtonDialog dialog) {
        return new TwoButtonSecondClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        // A missing callback makes the click do nothing. The dialog is not dismissed here.
        if (dialog.negativeCallback != null) {
            dialog.negativeCallback.onAction();
        }
    }
}
