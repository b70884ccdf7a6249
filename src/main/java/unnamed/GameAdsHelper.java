package unnamed;

/** Told by the dice, slots and reward pages when their ads show or get their chance. */
public interface GameAdsHelper {
    /**
     * Each page has a plain callback and a chance callback. An implementation supplies all six.
     */
    void onDiceAdShown();

    void onSlotsAdShown();

    void onRewardAdShown();

    void onDiceChanceAdShown();

    void onSlotsChanceAdShown();

    void onRewardChanceAdShown();
}
