package unnamed;

import java.util.Comparator;

/** Orders dice stakes by amount, smallest first. */
public final class CoinTierComparator implements Comparator<DiceStake> {
    @Override
    public int compare(DiceStake a, DiceStake b) {
        // Compared rather than subtracted, so extreme amounts cannot overflow the result.
        return a.value < b.value ? -1 : (a.value == b.value ? 0 : 1);
    }
}
