/*
 * Reads and writes one boolean through AppPrefs, defaulting to off. The running flag is the same
 * stored key as the enabled flag, so setRunning and setEnabled write the same value.
 */
package unnamed;

/**
 * The locker switch ("pref_key_locker_enabled"); the locker runs while it is on.
 */
public final class LockServiceState {
    static final String KEY = "pref_key_locker_enabled";

    private LockServiceState() {
    }

    public static boolean isEnabled() {
        return AppPrefs.getInstance().getBoolean(KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        AppPrefs.getInstance().putBoolean(KEY, enabled);
    }

    public static boolean isRunning() {
        return isEnabled();
    }

    public static void setRunning(boolean running) {
        setEnabled(running);
    }
}
