/*
 * Fills colorCache for every locked package that has no entry yet by calling getDominantColor once
 * for each, and is posted 5 ms after the lock window is built. Packages locked later get their
 * color on their first getDominantColor call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

final class PreloadColorsTask implements Runnable {
    private final AppLockCache manager;

    private PreloadColorsTask(AppLockCache manager) {
        this.manager = manager;
    }

    public static Runnable create(AppLockCache manager) {
        return new PreloadColorsTask(manager);
    }


	@Override
	public final void run() {
		for (String app : AppLockProvider.getAllLockedAppList()) {
            if (!manager.colorCache.containsKey(app)) {
                manager.getDominantColor(app);
            }
        }
	}

}
