package unnamed;

import java.util.Map;

/**
 * One view on the ViewStateManager's stack: the view, the flags and extras it was started with,
 * and whether it is the resumed top and whether it has been finished.
 */
public final class StackEntry {
    public final ViewState view;
    public final int flags;
    public final Map<String, Object> extras;
    /**
     * Set while this entry is the resumed top of the stack.
     */
    public boolean resumed;
    /**
     * Set once the view has been finished.
     */
    public boolean finished;

    public StackEntry(ViewState view, int flags, Map<String, Object> extras) {
        this.view = view;
        this.flags = flags;
        this.extras = extras;
    }
}
