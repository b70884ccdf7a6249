package unnamed;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's plain screens (AppCompat, so they can carry a support action bar). TrackedActivity
 * builds on it and keeps one dialog at a time.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Shows the dialog; true when it is shown. */
    public boolean showDialog(AlertDialog alertDialog) {
        // Always true here, because a plain screen puts no limit on its dialogs.
        alertDialog.show();
        return true;
    }

    /** A plain screen keeps no dialog to dismiss; TrackedActivity dismisses the one it keeps. */
    public void dismissCurrentDialog() {
    }
}
