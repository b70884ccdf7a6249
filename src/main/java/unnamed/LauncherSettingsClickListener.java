/*
 * Dialog click callback that binds a LauncherSettingsActivity and the option strings shown in its
 * dialog. Each tap, with the dialog and the tapped index, goes to the static
 * LauncherSettingsActivity.onLanguageChosen, and instances come only from create.
 */
package unnamed;

import android.content.DialogInterface;

import com.torteren.antivirus.boost.cleaner.settings.LauncherSettingsActivity;

public final class LauncherSettingsClickListener implements DialogInterface.OnClickListener {
    private final String[] items;
    private final LauncherSettingsActivity activity;

    private LauncherSettingsClickListener(LauncherSettingsActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(LauncherSettingsActivity activity, String[] items) {
        return new LauncherSettingsClickListener(activity, items);
    }

    public final void onClick(DialogInterface dialog, int which) {
        LauncherSettingsActivity.onLanguageChosen(activity, items, dialog, which);
    }
}
