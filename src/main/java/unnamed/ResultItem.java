package unnamed;

/** One row of the scan result list: 1 realtime protection, 3 threat, 4 auto-update. */
public abstract class ResultItem {
    public abstract int getType();

    /** Whether the row acts at once instead of sliding out first. */
    public boolean skipsRemoveAnimation() {
        // False by default; rows override it to act without the slide-out.
        return false;
    }
}
