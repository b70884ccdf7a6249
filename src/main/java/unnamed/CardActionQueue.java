/*
 * Turns result items into actions and runs them strictly one at a time in priority order,
 * reporting each one to a listener. The constructor builds one action per item, remembers which
 * item it came from and keeps the pending list sorted. start posts message 0. Each handling of
 * that message takes the next action, attaches a callback and executes it, and the callback's
 * completion or cancellation posts message 0 again, so the next action starts only after the
 * current one reports back. When nothing is pending, the listener hears that all actions finished.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CardActionQueue {
    private static final String TAG = CardActionQueue.class.getSimpleName();
    /**
     * The action now running; the callbacks read it to look up its item, then clear it before the
     * next step is posted.
     */
    private ScanAction currentAction;

    private Context context;
    /**
     * Maps each action back to the item it was built from, so listener calls receive the item
     * rather than the action.
     */
    private Map<ScanAction, ResultItem> actionItems = new HashMap<>();
    private LinkedList<ScanAction> pendingActions;
    private ScanActionListener listener;

    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An empty queue, including one built from an empty list, ends the run here
                    // and posts no further step.
                    if (pendingActions.isEmpty()) {
                        if (listener != null) {
                            listener.onAllFinished();
                        }
                        return;
                    }

                    currentAction = pendingActions.poll();
                    String s = TAG;
                    new StringBuilder("time to execute action : ").append(currentAction.toString());

                    currentAction.setCallback(new ActionCallback() {
                        @Override
                        public final void onCancelled() {
                            if (listener != null) {
                                listener.onActionCancelled(actionItems.get(currentAction));
                            }
                            currentAction = null;
                            sendEmptyMessageDelayed(0, 0L);
                        }

                        @Override
                        public final void onCompleted() {
                            if (listener != null) {
                                listener.onActionCompleted(actionItems.get(currentAction));
                            }
                            currentAction = null;
                            sendEmptyMessageDelayed(0, 0L);
                        }
                    });

                    // onActionStarted is reported only after execute returns, so an action that
                    // calls back synchronously has already been reported completed or cancelled by
                    // then.
                    currentAction.execute(context);

                    if (listener != null) {
                        listener.onActionStarted(actionItems.get(currentAction));
                    }
                    break;
            }
        }
    };

    public CardActionQueue(Context context, List<ResultItem> list, ScanActionListener listener) {
        this.context = context;
        this.pendingActions = new LinkedList<>();

        for (int i = 0; i < list.size(); i++) {
            ResultItem item = list.get(i);
            ScanAction card;

            // Type 3 items are cast to ThreatItem: file threats become an action built from the
            // file path, others one built from the package name; any type other than 1, 3 or 4
            // throws.
            switch (item.getType()) {
                case 1:
                    card = new SimpleCard();
                    break;
                case 4:
                    card = new ResolvedIssueCard();
                    break;
                case 3:
                    if (((ThreatItem) item).isFile) {
                        card = new IgnorableCard(((ThreatItem) item).filePath);
                    } else {
                        card = new ThreatCard(((ThreatItem) item).packageName);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("no supported card type " + item.getType());
            }
            this.actionItems.put(card, list.get(i));
            this.pendingActions.add(card);
            // Sorting after each add keeps the pending actions in ascending priority; the sort is
            // stable, so equal priorities keep list order.
            Collections.sort(this.pendingActions, CardTypeComparator.getInstance());
        }

        this.listener = listener;
    }

    public final void start() {
        // Dropping queued messages first means a repeated start leaves only one step message
        // waiting.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessage(0);
    }
}
