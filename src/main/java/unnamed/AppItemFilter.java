package unnamed;

/** Picks items of the drawer's list (DrawerRowItem): its apps, or its section names. */
public interface AppItemFilter {
    /**
     * Returns true when item should be picked.
     */
    boolean matches(Object item);
}
