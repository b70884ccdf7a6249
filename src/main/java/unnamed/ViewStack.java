/*
 * An ordered list of StackEntry objects with the top at the end. ViewStateManager appends to
 * entries directly and uses these methods to remove, clear and peek. logStack builds a description
 * of each entry from top to bottom.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ViewStack {
    List<StackEntry> entries = new ArrayList();

    ViewStack() {
    }

    /**
     * Searches from the top down, removes the first equal entry and calls its onDetach. It returns
     * false and leaves the stack unchanged if no entry matches; onFinish is left to the caller.
     */
    final boolean remove(StackEntry stackEntry) {
        StringBuilder sb = new StringBuilder("remove ");
        sb.append(stackEntry.view.getDescription());
        sb.append(" from stack");
        logStack();
        ListIterator listIterator = this.entries.listIterator(this.entries.size());
        while (listIterator.hasPrevious()) {
            if (stackEntry.equals((StackEntry) listIterator.previous())) {
                listIterator.remove();
                stackEntry.view.onDetach();
                logStack();
                return true;
            }
        }
        StringBuilder sb2 = new StringBuilder("Have not found ");
        sb2.append(stackEntry.view.getDescription());
        sb2.append(" in stack");
        return false;
    }

    /**
     * Works from the top down. Each entry is marked finished, gets onRestore(true) if resumed, is
     * removed from the list, and then gets onFinish and onDetach, so it is already off the stack
     * during those calls.
     */
    public final void popAll(boolean animate) {
        logStack();
        ListIterator listIterator = this.entries.listIterator(this.entries.size());
        while (listIterator.hasPrevious()) {
            StackEntry stackEntry = (StackEntry) listIterator.previous();
            stackEntry.finished = true;
            if (stackEntry.resumed) {
                stackEntry.resumed = false;
                stackEntry.view.onRestore(true);
            }
            listIterator.remove();
            stackEntry.view.onFinish(animate);
            stackEntry.view.onDetach();
        }
    }

    public final StackEntry peek() {
        // Returns null for an empty stack, which callers treat as the bare workspace.
        if (this.entries.size() > 0) {
            return this.entries.get(this.entries.size() - 1);
        }
        return null;
    }

    final void logStack() {
        for (int size = this.entries.size() - 1; size >= 0; size--) {
            StackEntry stackEntry = (StackEntry) this.entries.get(size);
            StringBuilder sb = new StringBuilder();
            sb.append(stackEntry.view.getDescription());
            sb.append(" flags: ");
            sb.append(stackEntry.flags);
        }
    }
}
