/*
 * Tracks one unit of load work as a state machine. start() moves IDLE to RUNNING once and then
 * calls onStart(). succeed() or onError() move RUNNING to a final state, call clear() and tell the
 * owning AdLoadTask. onStop() cancels from any state except a finished one. State checks happen
 * inside synchronized blocks, but the callbacks run outside them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit of loading work run inside an AdLoadTask: subclasses start it in onStart() and end it
 * with succeed()/notifySuccess() or onError()/onFail().
 */
public abstract class AdLoadJob {
    public enum AdState {
        IDLE, RUNNING, SUCCEEDED, FAILED, CANCELLED
    }

    AdLoadTask owner;
    protected final List<Object> listeners = new ArrayList<>();
    protected boolean finished;
    private AdState state = AdState.IDLE;

    public final synchronized AdState getState() {
        return state;
    }

    final void start() {
        synchronized (this) {
            if (state != AdState.IDLE) {
                return;
            }
            state = AdState.RUNNING;
        }
        onStart();
    }

    protected abstract void onStart();

    protected final void succeed() {
        end(AdState.SUCCEEDED, null);
    }

    protected final void notifySuccess() {
        succeed();
    }

    protected final void onError(AdFailure error) {
        // A null error still ends the job as failed, with code -1.
        end(AdState.FAILED, error != null ? error : new AdFailure(-1, "LoadFailed"));
    }

    protected final void onFail(AdFailure error) {
        onError(error);
    }

    private void end(AdState result, AdFailure error) {
        synchronized (this) {
            // An end after cancel or after an earlier result is ignored, so the owner hears at
            // most one outcome.
            if (state != AdState.RUNNING) {
                return;
            }
            state = result;
        }
        clear();
        if (owner != null) {
            owner.onTaskEnded(error);
        }
    }

    /** Cancels the work; no result is told afterwards. */
    public void onStop() {
        synchronized (this) {
            if (state == AdState.SUCCEEDED || state == AdState.FAILED) {
                return;
            }
            state = AdState.CANCELLED;
        }
        clear();
    }

    protected void clear() {
    }
}
