/*
 * Main-thread task that publishes load mode 6 and the ready flag on AdAdapterManager, then posts
 * an AdCallbackTask carrying that mode to each holder's own handler.
 */
package unnamed;

final class ConfigUpdateTask implements Runnable {
    final int mode;

    ConfigUpdateTask(AdAdapterManager adapterManager) {
        this.mode = 6;
    }

    @Override
    public final void run() {
        AdAdapterManager.loadMode = this.mode;
        AdAdapterManager.sdkReady = true;

        for (AdCallbackHolder adCallbackHolder : AdAdapterManager.listeners) {
            adCallbackHolder.handler.post(new AdCallbackTask(adCallbackHolder, this.mode));
        }
    }

}
