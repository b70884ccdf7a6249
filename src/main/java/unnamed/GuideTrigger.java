package unnamed;

import unnamed.TipManager.GuideStatus;
import unnamed.TipManager.TipRequest;

/**
 * Base of the guide providers: shouldShow decides, hide closes, matches checks a request
 * (by default: it is of this trigger's type).
 */
public abstract class GuideTrigger implements BoostTipProvider {
    public abstract GuideStatus shouldShow(TipRequest tipRequest);

    public void hide() {
    }

    public boolean matches(TipRequest tipRequest) {
        return tipRequest.type == getTipType();
    }

    @Override
    public final GuideStatus getStatus(TipRequest request) {
        return shouldShow(request);
    }

    /**
     * The BoostTipProvider methods only forward to hide and matches, which subclasses override.
     */
    @Override
    public void dismiss() {
        hide();
    }

    @Override
    public boolean isValid(TipRequest request) {
        return matches(request);
    }
}
