package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

public final class RestartingProgressDialog extends DialogFragment {

    /**
     * Shows a Restarting App Progress dialog unless the fragment manager state is already saved.
     */
    public static RestartingProgressDialog show(FragmentManager fragmentManager) {
        RestartingProgressDialog newFragment = new RestartingProgressDialog();
        // When isStateSaved() returns true, the fragment is created but never shown. The caller still
        // receives it.
        if (!fragmentManager.isStateSaved()) {
            newFragment.show(fragmentManager, "RestartingAppProgressDialog");
        }
        return newFragment;
    }

    /**
     * Creates a dialog instance and configures it.
     *
     * @param savedInstanceState saved instance state given on dialog creation.
     * @return the created dialog.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root view are not applied.
        final View dialogView = View.inflate(getContext(), 2130968938, null);

        return new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .create();
    }
}
