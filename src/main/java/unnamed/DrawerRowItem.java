package unnamed;

/** One row item of the vertical drawer: a section name (the first letter) or an app. */
public final class DrawerRowItem {
    /**
     * viewType says which of sectionName and app this row uses.
     */
    public final int viewType;
    public final String sectionName;
    public final RiskItem app;

    public DrawerRowItem(int viewType, String sectionName, RiskItem app) {
        this.viewType = viewType;
        this.sectionName = sectionName;
        this.app = app;
    }
}
