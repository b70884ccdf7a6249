package unnamed;

/**
 * Another name for TipManager, under which BoostTipCardHandler names its types
 * (TipController.TipType, GuideStatus, TipRequest). Never instantiated.
 */
public final class TipController extends TipManager {
    /**
     * Private, so the nested types are only ever reached through this name.
     */
    private TipController() {
    }
}
