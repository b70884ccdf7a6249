/*
 * Adds one RiskItem to the item list in the launcher's AppModel store while holding AppModel.lock,
 * and skips it when the list already contains it.
 */
package unnamed;

public final class AddItemRunnable
        implements Runnable {
    final Launcher launcher;
    final RiskItem item;

    public AddItemRunnable(Launcher paramLauncher, RiskItem paramItemInfo) {
        this.launcher = paramLauncher;
        this.item = paramItemInfo;
    }

    public final void run() {
        AppModel appModel = this.launcher.appModel;
        RiskItem localItemInfo = this.item;
        synchronized (AppModel.lock) {
            // The contains check and the add run under the same lock, so two concurrent runs with
            // an equal item cannot both insert it.
            if (!appModel.store.items.contains(localItemInfo)) {
                appModel.store.items.add(localItemInfo);
            }
            return;
        }
    }
}
