/*
 * Singleton Comparator that casts both arguments to ItemData and leaves the ordering to
 * ItemSorter.compareItems. Any non-ItemData argument throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final class ItemDataComparator
    implements Comparator
{

    public static Comparator getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        return ItemSorter.compareItems((ItemData)obj, (ItemData)obj1);
    }

    private ItemDataComparator()
    {
    }

    private static final ItemDataComparator INSTANCE = new ItemDataComparator();
}
