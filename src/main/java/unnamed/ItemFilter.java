/*
 * A single shared stateless predicate that accepts an item when AppListLoader.isVisible does;
 * every object tested must be a LauncherItem or the cast fails.
 */
package unnamed;

final class ItemFilter
        implements ItemPredicate {

    @Override
    public boolean test(Object obj) {
        return AppListLoader.isVisible((LauncherItem) obj);
    }

    private static final ItemFilter INSTANCE = new ItemFilter();

    public static ItemPredicate getInstance() {
        return INSTANCE;
    }

    private ItemFilter() {
    }
}
