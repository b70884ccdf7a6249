/*
 * Routes theme-apply tips to ThemeDialog. shouldShow never refuses a request; it only defers one
 * that is blocked. show checks the arguments again through matches, then either opens the dialog
 * or finishes the tip so the manager moves on.
 */
package unnamed;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class ThemeApplyGuideTrigger extends GuideTrigger
{
    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest)
    {
        return tipRequest.isBlocked() ? GuideStatus.SHOW_AFTER_CURRENT : GuideStatus.SHOW;
    }

    @Override
    public final void show(TipRequest tipRequest)
    {
        if (matches(tipRequest))
        {
            ThemeDialog.show(tipRequest.context, (String) tipRequest.args[0], (ThemeDialog.ThemeDialogCallback) tipRequest.args[1]);
        } else
        {
            new StringBuilder("show ERROR ").append(tipRequest);
            TipManager.getInstance().finishCurrent();
        }
    }

    @Override
    public final void hide()
    {
    }

    @Override
    public final boolean matches(TipRequest tipRequest)
    {
        // Needs at least two arguments: first a theme name string, second a callback or null;
        // anything else makes show finish the tip instead of casting.
        return super.matches(tipRequest) && tipRequest.args != null && tipRequest.args.length >= 2 && (tipRequest.args[0] instanceof String) && ((tipRequest.args[1] == null) || (tipRequest.args[1] instanceof ThemeDialog.ThemeDialogCallback));
    }

    @Override
    public final TipType getTipType()
    {
        return TipType.APPLY_THEME;
    }
}
