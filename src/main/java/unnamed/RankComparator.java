/*
 * Singleton comparator that orders RiskItem objects by priority, highest first, and returns 0 for
 * equal priorities. Both arguments are cast to RiskItem.
 */
package unnamed;

import java.util.Comparator;

final class RankComparator implements Comparator {
    private static final RankComparator INSTANCE = new RankComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        RiskItem item1 = (RiskItem)o1;
        RiskItem item2 = (RiskItem)o2;

        // The sign is reversed for descending order. For example, priority 5 against 3 returns -1,
        // so 5 sorts first.
        if (item1.priority > item2.priority) {
            return -1;
        }
        if (item1.priority < item2.priority) {
            return 1;
        }
        return 0;
    }

    private RankComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }
}
