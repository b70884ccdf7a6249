/*
 * ContentObserver with no handler that rebuilds the lock window menu when the watched language
 * preference changes. initLockWindow registers it after lockWindow is set.
 */
package unnamed;

import android.database.ContentObserver;

final class LanguageObserver extends ContentObserver {
    
    final AppLockCache cache;

    LanguageObserver(AppLockCache cache) {
        super(null);
        this.cache = cache;
    }

    @Override
    public final void onChange(boolean selfChange) {
        cache.lockWindow.rebuildMenu();
    }

}
