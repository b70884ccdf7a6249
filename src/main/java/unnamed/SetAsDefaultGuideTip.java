/*
 * Opens a permission guide that asks for default status, forcing it to show unless a custom ROM at
 * version 9 or above is flagged. The request must carry one Boolean argument, which picks between
 * two guide types, and dismiss closes the guide through the same float window manager.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;
import unnamed.TipManager.TipType;

public final class SetAsDefaultGuideTip extends GuideTrigger {
    @Override
    public final TipType getTipType() {
        return TipType.SET_AS_DEFAULT_GUIDE;
    }

    @Override
    public final GuideStatus shouldShow(TipRequest tipRequest) {
        // FOCUS_SHOW is returned without checking whether the request is blocked, unlike the other
        // set-as-default tips.
        return ConfigFlags.customRom &&
                ConfigFlags.getRomVersion() >= 9 ?
                GuideStatus.NOT_SHOW :
                GuideStatus.FOCUS_SHOW;
    }

    @Override
    public final void show(TipRequest tipRequest) {
        // The cast relies on a request that isValid accepted; true selects GUIDE_THREE and false
        // selects GUIDE_TWO.
        if ((Boolean) tipRequest.args[0]) {
            LauncherFloatWindowManager.getInstance().showPermissionGuide(tipRequest.context, LauncherFloatWindowManager.PermissionGuideType.GUIDE_THREE, false);
        } else {
            LauncherFloatWindowManager.getInstance().showPermissionGuide(tipRequest.context, LauncherFloatWindowManager.PermissionGuideType.GUIDE_TWO, false);
        }
    }

    @Override
    public final void dismiss() {
        LauncherFloatWindowManager.getInstance().dismissPermissionGuide(true);
    }

    @Override
    public final boolean isValid(TipRequest tipRequest) {
        // A null argument array, a wrong count or a non-Boolean value is rejected before the base
        // check is consulted.
        return (tipRequest.args != null) && (tipRequest.args.length == 1) && (tipRequest.args[0] instanceof Boolean) ? super.isValid(tipRequest) : false;
    }
}
