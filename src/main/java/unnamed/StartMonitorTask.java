/*
 * Runnable that calls startMonitoring. It is posted 5 ms after initLockWindow builds the lock
 * window, so monitoring begins once that setup has returned.
 */
package unnamed;

final class StartMonitorTask implements Runnable{
    
    private final AppLockCache manager;

    private StartMonitorTask(AppLockCache manager) {
        this.manager = manager;
    }

    public static Runnable create(AppLockCache manager) {
        return new StartMonitorTask(manager);
    }

    @Override
    public final void run() {
        manager.startMonitoring();
    }

}
