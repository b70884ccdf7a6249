package unnamed;

/** Tells one listener the load mode, on the listener's own handler. */
final class AdCallbackTask implements Runnable {
    private final AdCallbackHolder holder;
    private final int mode;

    AdCallbackTask(AdCallbackHolder holder, int mode) {
        this.holder = holder;
        // The mode is fixed when the task is made, so a later change does not alter what this run
        // reports.
        this.mode = mode;
    }

    @Override
    public void run() {
        holder.listener.onLoadModeChanged(mode);
    }
}
