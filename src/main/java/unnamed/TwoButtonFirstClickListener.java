package unnamed;

import android.view.View;

/**
 * Click listener for the dialog's first button that runs positiveCallback, if one is set, at the
 * moment of the click.
 */
final class TwoButtonFirstClickListener implements View.OnClickListener {
    private final TwoButtonDialog dialog;

    private TwoButtonFirstClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(TwoButtonDialog dialog) {
        return new TwoButtonFirstClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        // A missing callback makes the click do nothing. The dialog is not dismissed here.
        if (dialog.positiveCallback != null) {
            dialog.positiveCallback.onAction();
        }
    }
}
