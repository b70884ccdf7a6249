/*
 * Bridges ThemeApplier back to a ThemeDialog: when a theme is applied it forwards success to the
 * dialog's callback, if one is set, and ignores the theme name and intent.
 */
package unnamed;

import android.content.Intent;

final class ThemeDownloadListener implements ThemeApplier.ThemeCallback
{
    private final ThemeDialog dialog;

    ThemeDownloadListener(ThemeDialog themeDialog)
    {
        this.dialog = themeDialog;
    }

    @Override
    public final void onThemeApplied(String theme, Intent intent)
    {
        if (this.dialog.callback != null)
        {
            this.dialog.callback.onSuccess();
        }
    }
}
