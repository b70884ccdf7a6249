/*
 * Runs the adapter's pending action once and then clears it, so an action stored while it runs is
 * cleared too; the adapter posts this 250 ms after a scroll-stopped event.
 */
package unnamed;

final class PendingRunRunnable implements Runnable {
    private final ScanResultAdapter adapter;

    private PendingRunRunnable(ScanResultAdapter adapter) {
        this.adapter = adapter;
    }

    public static Runnable create(ScanResultAdapter adapter) {
        return new PendingRunRunnable(adapter);
    }

    @Override
    public final void run() {
        if (this.adapter.pendingAction != null) {
            this.adapter.pendingAction.run();
            this.adapter.pendingAction = null;
        }
    }
}
