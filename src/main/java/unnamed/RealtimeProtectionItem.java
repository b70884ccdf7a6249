package unnamed;

/** The row offering to turn on scanning of newly installed apps. */
public class RealtimeProtectionItem extends ResultItem {
    @Override
    public int getType() {
        // Type 1 in ResultItem's numbering.
        return 1;
    }
}
