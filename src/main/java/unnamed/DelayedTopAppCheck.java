/*
 * Reruns checkTopApp for the same package after the screen-off delay. It calls checkTopApp
 * directly, so no new provider report is sent.
 */
package unnamed;

final class DelayedTopAppCheck implements Runnable {
    
    final AppLockCache cache;
    final String packageName;
    
    DelayedTopAppCheck(AppLockCache cache, String packageName) {
        this.cache = cache;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        cache.checkTopApp(packageName);
    }
    
}
