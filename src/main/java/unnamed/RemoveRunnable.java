/*
 * Runs the action for the items it is given, which the adapter supplies as the single clicked
 * card, and removes that card from the adapter as the action ends. Items are found in the
 * adapter's list by identity, and each removal refreshes the whole list. A card that is no longer
 * in the list is logged as an error instead of being removed.
 */
package unnamed;

import java.util.List;

final class RemoveRunnable implements Runnable {
    private final ScanResultAdapter adapter;
    private final List items;

    private RemoveRunnable(ScanResultAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    public static Runnable create(ScanResultAdapter adapter, List items) {
        return new RemoveRunnable(adapter, items);
    }

    @Override
    public final void run() {
        new CardActionQueue(adapter.context, this.items, new ScanActionListener() {
            @Override
            public final void onAllFinished() {
            }

            @Override
            public final void onActionCancelled(ResultItem item) {
                // A cancelled threat item stays in the list; any other cancelled item is removed
                // anyway.
                if (!(item instanceof ThreatItem)) {
                    int position = -1;
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i) == item) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        adapter.removeItem(position, true);
                    } else {
                        FilteredLogTree.getInstance().logError(new ScanResultException("scan result position not match : "
                                + "length " + adapter.items.size()));
                    }
                }
            }

            @Override
            public final void onActionCompleted(ResultItem item) {
                // One item left means this completion resolves the last issue, so an analytics
                // event is logged, named by whether the adapter shows a file scan.
                if (adapter.items.size() == 1) {
                    if (adapter.isFileScan) {
                        Analytics.logEvent("FileScan_LastIssue_Clicked");
                    } else {
                        Analytics.logEvent("VirusScan_LastIssue_Clicked");
                    }
                }

                // Searches by identity rather than equals, so only the very object handed to the
                // queue matches; -1 marks not found.
                int position = -1;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i) == item) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    adapter.removeItem(position, true);
                } else {
                    FilteredLogTree.getInstance().logError(new ScanResultException("scan result position not match : "
                            + "length " + adapter.items.size()));
                }
            }

            @Override
            public final void onActionStarted(ResultItem item) {
            }
        }).start();
    }
}
