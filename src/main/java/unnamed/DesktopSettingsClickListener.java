/*
 * Dialog click callback that binds a DesktopSettingsActivity and the option strings shown in its
 * dialog, then hands each tap to the static DesktopSettingsActivity.onDesktopGridSelected.
 * Instances come only from create, since the constructor is private.
 */
package unnamed;

import android.content.DialogInterface;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

public final class DesktopSettingsClickListener implements DialogInterface.OnClickListener {
    private final String[] items;
    private final DesktopSettingsActivity activity;

    private DesktopSettingsClickListener(DesktopSettingsActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(DesktopSettingsActivity activity, String[] items) {
        return new DesktopSettingsClickListener(activity, items);
    }

    /**
     * The tapped row index is passed on unchanged, together with the captured items array and the
     * dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
        DesktopSettingsActivity.onDesktopGridSelected(activity, items, dialog, which);
    }
}
