package unnamed;

/** The row offering to turn on automatic virus database updates. */
public class AutoUpdateItem extends ResultItem {
    @Override
    public int getType() {
        // The fixed type number by which callers tell this row apart from other result rows.
        return 4;
    }
}
