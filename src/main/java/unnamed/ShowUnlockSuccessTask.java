/*
 * Shows the unlock-success dialog that UnlockListener assigned just before posting this task, then
 * logs the event.
 */
package unnamed;

final class ShowUnlockSuccessTask implements Runnable{
    
    final UnlockListener owner;

    ShowUnlockSuccessTask(UnlockListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.cache.unlockSuccessDialog.show();

        Analytics.logEvent("AppLock_Alert_UnlockSuccessfully_Show");
    }

}
