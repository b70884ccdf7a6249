package unnamed;

import android.content.Context;

/** The action behind one row of the scan result list; lower priorities run first. */
public abstract class ScanAction {
    /**
     * Can be null until setCallback runs, so subclasses check it before use.
     */
    protected ActionCallback callback;

    public abstract int getPriority();

    public abstract void execute(Context context);

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }
}
