/*
 * Dialog click callback for choosing an icon pack. It carries two indices: the which value fixed
 * at creation and the row index the dialog reports on a tap. Both, together with the entries list
 * and the dialog, go to DesktopSettingsActivity.onIconPackSelected.
 */
package unnamed;

import android.content.DialogInterface;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

import java.util.List;

public final class DesktopSettingsListClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at creation. The onClick parameter of the same name shadows it, which is why the call
     * below uses this.which.
     */
    private final int which;
    private final List entries;
    private final DesktopSettingsActivity activity;

    private DesktopSettingsListClickListener(DesktopSettingsActivity activity, int to, List entries) {
        this.activity = activity;
        this.which = to;
        this.entries = entries;
    }

    public static DialogInterface.OnClickListener create(DesktopSettingsActivity activity, int which, List entries) {
        return new DesktopSettingsListClickListener(activity, which, entries);
    }

    public final void onClick(DialogInterface dialog, int which) {
        DesktopSettingsActivity.onIconPackSelected(activity, this.which, entries, dialog, which);
    }
}
