/*
 * Removes one RiskItem from the item list in the launcher's AppModel store while holding
 * AppModel.lock, the same lock that AddItemRunnable takes for its insert.
 */
package unnamed;

public final class RemoveItemRunnable
        implements Runnable {
    final Launcher launcher;
    final RiskItem item;

    public RemoveItemRunnable(Launcher paramLauncher, RiskItem paramItemInfo) {
        this.launcher = paramLauncher;
        this.item = paramItemInfo;
    }

    public final void run() {
        AppModel appModel = this.launcher.appModel;
        RiskItem localItemInfo = this.item;
        synchronized (AppModel.lock) {
            appModel.store.items.remove(localItemInfo);
            return;
        }
    }
}
