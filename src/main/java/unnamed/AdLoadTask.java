package unnamed;

/**
 * A request run by a RetryPolicy around one AdLoadJob. When the task ends, the request leaves its
 * dispatcher and then hears the end: onStart() on success (the name the subclasses use), onFail()
 * and onError() on failure. onStop() cancels it.
 */
public class AdLoadTask {
    protected final AdLoadJob loadTask;
    RetryPolicy dispatcher;
    /** Who started the request, so its owner can cancel it. */
    public String ownerId;
    private boolean ended;

    protected AdLoadTask(AdLoadJob loadTask) {
        this.loadTask = loadTask;
        loadTask.owner = this;
    }

    public final AdLoadJob getTask() {
        return loadTask;
    }

    final void start() {
        loadTask.start();
    }

    final void onTaskEnded(AdFailure error) {
        // The end is heard only once; later calls, and any call after onStop(), return here
        // without a callback.
        if (ended) {
            return;
        }
        ended = true;
        // Read once, so the same dispatcher that drops this task later runs the waiting ones.
        RetryPolicy d = dispatcher;
        if (d != null) {
            d.onTaskEnded(this);
        }
        if (error == null) {
            onStart();
        } else {
            onFail(error);
        }
        clear();
        // Waiting requests start only after this one's callbacks and clear() have run.
        if (d != null) {
            d.runWaiting();
        }
    }

    /** The task succeeded. */
    protected void onStart() {
    }

    protected void onFail(AdFailure error) {
        onError(error);
    }

    protected void onError(AdFailure error) {
    }

    public void onStop() {
        // Set first, so a late onTaskEnded neither notifies the dispatcher nor calls back.
        ended = true;
        loadTask.onStop();
        clear();
    }

    public void clear() {
    }

    /** True when both requests load the same thing. */
    public boolean isSameSource(AdLoadTask other) {
        return this == other;
    }
}
