package unnamed;

import android.content.Context;

/**
 * Holds the context of the call-state listener that owns it.
 */
public final class CallStateTracker {
    /**
     * Set once at construction; package code reads it directly.
     */
    final Context context;

    public CallStateTracker(Context context) {
        this.context = context;
    }
}
