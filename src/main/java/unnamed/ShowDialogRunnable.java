/*
 * Runs the actions for every item still in the adapter, one at a time, removing each item from the
 * list as its action ends without refreshing the view. Only when the whole queue has finished does
 * it clear animating, which re-enables clicks, and refresh the list once.
 */
package unnamed;

final class ShowDialogRunnable implements Runnable {
    private final ScanResultAdapter adapter;

    private ShowDialogRunnable(ScanResultAdapter adapter) {
        this.adapter = adapter;
    }

    public static Runnable create(ScanResultAdapter adapter) {
        return new ShowDialogRunnable(adapter);
    }

    @Override
    public final void run() {
        // The queue turns the items into actions when it is built, so removing items from
        // adapter.items during the run does not change what runs.
        new CardActionQueue(adapter.context, adapter.items, new ScanActionListener() {
            @Override
            public final void onAllFinished() {
                adapter.animating = false;
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onActionStarted(ResultItem item) {
                // A refresh when a threat action starts makes the earlier silent removals visible.
                if (item instanceof ThreatItem) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onActionCancelled(ResultItem item) {
                // Cancelled threat items stay in the list; other cancelled items are removed as if
                // they had completed.
                if (!(item instanceof ThreatItem)) {
                    int position = -1;
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i) == item) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        adapter.removeItem(position, false);
                    } else {
                        FilteredLogTree.getInstance().logError(new ScanResultException("scan result position not match : "
                                + "length " + adapter.items.size()));
                    }
                }
            }

            @Override
            public final void onActionCompleted(ResultItem item) {
                int position = -1;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i) == item) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    adapter.removeItem(position, false);
                } else {
                    FilteredLogTree.getInstance().logError(new ScanResultException("scan result position not match : "
                            + "length " + adapter.items.size()));
                }
            }
        }).start();
    }
}
