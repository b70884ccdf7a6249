/*
 * Orders actions by ascending priority: priorities 2 and 4 give 2 - 4 = -2, so the priority-2
 * action sorts and runs first.
 */
package unnamed;

import java.util.Comparator;

final class CardTypeComparator implements Comparator {
    private static final CardTypeComparator INSTANCE = new CardTypeComparator();

    private CardTypeComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return ((ScanAction) o1).getPriority() - ((ScanAction) o2).getPriority();
    }
}
