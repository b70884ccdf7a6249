package unnamed;

/** Picks items of the drawer's list (AppItem2): its apps, or its section names. */
public interface AppItemFilter {
    boolean matches(Object item);
}
