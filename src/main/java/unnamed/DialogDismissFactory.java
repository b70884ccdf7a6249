package unnamed;

import android.content.DialogInterface;

/** The dismiss listener of the settings' update dialog: it logs that the dialog closed. */
public final class DialogDismissFactory {
    private DialogDismissFactory() {
    }

    public static DialogInterface.OnDismissListener create() {
        // Returns a new listener on every call. It logs the event however the dialog was closed.
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Analytics.logEvent("Antivirus_Settings_UpdateDialog_Closed");
            }
        };
    }
}
