/*
 * Alert dialog with a custom two-button layout. Each button is wired to a listener that calls the
 * matching public callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

public final class TwoButtonDialog extends AlertDialog {

    /**
     * Listeners read these fields at click time, so they can be assigned after the dialog is
     * created. A null field makes the button do nothing.
     */
    public Callback positiveCallback;
    public Callback negativeCallback;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968934);

        // The buttons can only be found after setContentView has run.
        findViewById(R.id.dialog_two_button_1).setOnClickListener(TwoButtonFirstClickListener.create(this));
        findViewById(R.id.dialog_two_button_2).setOnClickListener(TwoButtonSecondClickListener.create(this));
    }

    /**
     * A callback with no arguments, run when its button is clicked.
     */
    public interface Callback {
        void onAction();
    }
}
