package unnamed;

/** One row item of the vertical drawer: a section name (the first letter) or an app. */
public final class AppItem2 {
    public final int viewType;
    public final String sectionName;
    public final RiskItem app;

    public AppItem2(int viewType, String sectionName, RiskItem app) {
        this.viewType = viewType;
        this.sectionName = sectionName;
        this.app = app;
    }
}
