package unnamed;

/**
 * Decides and shows the tips of one TipManager type.
 */
public interface BoostTipProvider {
    TipManager.TipType getTipType();

    TipManager.GuideStatus getStatus(TipManager.TipRequest request);

    void show(TipManager.TipRequest request);

    void dismiss();

    boolean isValid(TipManager.TipRequest request);

    /** Whether a tip may show now: none other is on screen. */
    default boolean canShow(TipManager.TipRequest request) {
        // An override without this check can show over a tip already on screen.
        return !request.isBlocked();
    }
}
