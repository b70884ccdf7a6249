package unnamed;

/** Told when a spam report has been recorded. */
public interface SpamCallback {
    /**
     * Called after a spam report is recorded, to confirm it to the user.
     */
    void onMarkedSpam();
}
