/*
 * Asks the system keyguard service whether the lock screen is up.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the keyguard is showing.
 */
public final class KeyguardChecker {
    private KeyguardChecker() {
    }

    public static boolean isLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // With no keyguard service, the device counts as unlocked.
        return manager != null && manager.isKeyguardLocked();
    }
}
