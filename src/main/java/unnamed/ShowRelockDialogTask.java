/*
 * Shows the relock hint dialog that checkTopApp built, then logs that it appeared; it runs through
 * the handler.
 */
package unnamed;

final class ShowRelockDialogTask implements Runnable{
    
    final AppLockCache cache;

    ShowRelockDialogTask(AppLockCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        cache.relockDialog.show();

        Analytics.logEvent("AppLock_Alert_RelockSettings_Show");
    }

}
