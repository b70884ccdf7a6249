package unnamed;

/** Follows the actions a CardActionQueue runs for the rows of the scan result list. */
public interface ScanActionListener {
    /**
     * Unlike the three calls below, this one names no row.
     */
    void onAllFinished();

    void onActionStarted(ResultItem item);

    void onActionCancelled(ResultItem item);

    void onActionCompleted(ResultItem item);
}
