/*
 * Manages a stack of ViewStates above the workspace. startView normally pushes a new view. With
 * flag 2 on a non-empty stack, it instead finishes the top and records a PendingStart, which
 * resumePending later turns into a push. finish removes an entry, runs its hooks and re-attaches
 * the one below. Listeners hear onClose when a push starts from an empty stack and onOpen when
 * finish empties it. Several public methods are aliases that forward to startView, finishIfTop,
 * resumePending or getCurrentView.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ViewStateManager {
    private PendingStart pendingStart;
    public ViewStack stack = new ViewStack();
    List<StackListener> listeners = new ArrayList(1);

    /**
     * from is the view to start later; to is the view being finished, which resumePending matches
     * against.
     */
    static final class PendingStart {
        ViewState from;
        ViewState to;
        int flags;
        Map<String, Object> extras;

        PendingStart(ViewState from, ViewState to, int flags, Map<String, Object> extras) {
            this.from = from;
            this.to = to;
            this.flags = flags;
            this.extras = extras;
        }
    }

    interface StackListener {
        void onOpen();

        void onClose();
    }

    public final void startView(ViewState viewState, int flags, Map<String, Object> extras) {
        StringBuilder sb = new StringBuilder("startView: ");
        sb.append(viewState.getDescription());
        StackEntry peek = this.stack.peek();
        boolean wasEmpty = peek == null;
        // Flag bits: 1 clears the stack first, 2 replaces the top in a deferred way, 4 suppresses
        // listener notification, and 8 skips show.
        if ((flags & 2) == 0 || peek == null) {
            if ((flags & 1) != 0) {
                // The stack is cleared without animation. wasEmpty keeps its earlier value, so
                // clearing a non-empty stack does not trigger onClose.
                this.stack.popAll(false);
                peek = null;
            }
            ViewState current = null;
            if (peek != null) {
                current = peek.view;
            }
            // A view that can't stack on the current top is dropped, and nothing is pushed.
            if (!viewState.canStackOn(current)) {
                String currentDescription;
                if (current == null) {
                    currentDescription = "Workspace";
                } else {
                    currentDescription = current.getDescription();
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(viewState.getDescription());
                sb2.append(" can not on top of ");
                sb2.append(currentDescription);
                return;
            }
            // The old top is paused with onRestore(false), not finished, so finish can later
            // re-attach it.
            if (peek != null && peek.resumed) {
                peek.resumed = false;
                peek.view.onRestore(false);
            }
            StackEntry stackEntry = new StackEntry(viewState, flags, extras);
            ViewStack viewStack2 = this.stack;
            StringBuilder sb3 = new StringBuilder("Push ");
            sb3.append(stackEntry.view.getDescription());
            sb3.append(" to stack");
            viewStack2.logStack();
            // Order matters: add, then onStart, then resumed, then onAttach, then show.
            viewStack2.entries.add(stackEntry);
            stackEntry.view.onStart(stackEntry.extras);
            viewStack2.logStack();
            stackEntry.resumed = true;
            viewState.onAttach();
            if ((flags & 8) == 0) {
                boolean noAnimation = true;
                // Animation is skipped only when "no.animation" maps to Boolean true; a null map
                // or a missing key animates.
                if (extras == null || extras.get("no.animation") == null || !(Boolean) extras.get("no.animation")) {
                    noAnimation = false;
                }
                viewState.show(!noAnimation);
            }
            if (wasEmpty && (flags & 4) == 0) {
                notifyListeners(false);
            }
            return;
        }
        // Finish the current top; the new view is started later through resumePending
        ViewStack viewStack = this.stack;
        // Replace branch: the top is removed and detached first, then gets onRestore(true) and an
        // animated onFinish whether or not it was resumed.
        if (viewStack.entries.size() > 0) {
            viewStack.logStack();
            viewStack.entries.remove(viewStack.entries.size() - 1).view.onDetach();
            viewStack.logStack();
        }
        // A second replace before resumePending overwrites this pending start.
        this.pendingStart = new PendingStart(viewState, peek.view, flags, extras);
        peek.finished = true;
        peek.view.onRestore(true);
        peek.view.onFinish(true);
    }

    /** The name other areas use for startView. */
    public final void startAnimation(ViewState viewState, int flags, Map<String, Object> extras) {
        startView(viewState, flags, extras);
    }

    /** The name other areas use for startView. */
    public final void show(ViewState viewState, int flags, Map<String, Object> extras) {
        startView(viewState, flags, extras);
    }

    public final boolean hasPendingStart() {
        return this.pendingStart != null;
    }

    public final void resumePending(ViewState viewState) {
        // Runs only for the view that was finished. Example: flags 10 (2|8) become (10 & -3) | 4 =
        // 12, so the replay pushes without show and without notifying listeners, since the stack
        // may now be empty.
        if (this.pendingStart != null && this.pendingStart.to.equals(viewState)) {
            int flags = pendingStart.flags;
            startView(pendingStart.from, (flags & -3) | 4, this.pendingStart.extras);
            this.pendingStart = null;
        }
    }

    public final void finishIfTop(boolean animate, ViewState viewState) {
        StackEntry peek = this.stack.peek();
        // Matches by description rather than identity, so another instance with the same
        // description also counts.
        if (peek != null && TextUtils.equals(peek.view.getDescription(), viewState.getDescription())) {
            finish(peek, animate);
        }
    }

    /** The name other areas use for finishIfTop. */
    public final void dismiss(boolean animate, ViewState viewState) {
        finishIfTop(animate, viewState);
    }

    /** The name other areas use for finishIfTop. */
    public final void hide(boolean animate, ViewState viewState) {
        finishIfTop(animate, viewState);
    }

    /** The name other areas use for finishIfTop. */
    public final void onViewHidden(boolean animate, ViewState viewState) {
        finishIfTop(animate, viewState);
    }

    /** The name other areas use for resumePending. */
    public final void finishTransition(ViewState viewState) {
        resumePending(viewState);
    }

    public final void finish(StackEntry stackEntry, boolean animate) {
        StringBuilder sb = new StringBuilder("finish: ");
        sb.append(stackEntry.view.getDescription());
        // An already finished entry is ignored, which prevents a second onFinish after the replace
        // branch or popAll.
        if (stackEntry.finished) {
            StringBuilder sb2 = new StringBuilder("record: ");
            sb2.append(stackEntry.view.getDescription());
            sb2.append("is already finish");
            return;
        }
        // The entry is removed before its hooks run, so peek below returns the entry that is now
        // on top.
        this.stack.remove(stackEntry);
        stackEntry.finished = true;
        if (stackEntry.resumed) {
            stackEntry.resumed = false;
            stackEntry.view.onRestore(true);
        }
        stackEntry.view.onFinish(animate);
        StackEntry restore = this.stack.peek();
        // The entry below is re-attached only if it was paused; it gets onAttach, not show.
        if (restore != null && !restore.resumed) {
            restore.resumed = true;
            restore.view.onAttach();
        }
        if (restore == null) {
            notifyListeners(true);
        }
    }

    public final ViewState getCurrentView() {
        StackEntry peek = this.stack.peek();
        return peek == null ? null : peek.view;
    }

    /** The name other areas use for getCurrentView. */
    public final ViewState getCurrent() {
        return getCurrentView();
    }

    public final boolean isStackEmpty() {
        return this.stack.peek() == null;
    }

    /**
     * true sends onOpen to each listener and false sends onClose.
     */
    public final void notifyListeners(boolean stackEmptied) {
        if (this.listeners.size() > 0) {
            if (stackEmptied) {
                for (StackListener listener : this.listeners) {
                    listener.onOpen();
                }
                return;
            }
            for (StackListener listener : this.listeners) {
                listener.onClose();
            }
        }
    }
}
