package unnamed;

import android.content.Context;

/**
 * Sets up the lock screen manager in each UI process; starting it is the "InitLockScreen" task's.
 */
public final class LockerInitializer {
    private LockerInitializer() {
    }

    /**
     * Only hands the context to LockScreenManager; nothing is started here.
     */
    public static void init(Context context) {
        LockScreenManager.init(context);
    }
}
